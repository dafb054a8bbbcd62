/*
 * Chains quit confirmations starting at step 0, with QuitSequence supplying each question.
 * Declining or pressing Escape returns to the given menu. Accepting the last step shows a farewell
 * message that stops the client shortly after.
 */
package de.fenvodex.runawayquit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

public final class QuitConfirmation {
    private QuitConfirmation() {
    }

    public static void open(Screen menu) {
        show(menu, 0);
    }

    private static void show(Screen menu, int step) {
        Minecraft client = Minecraft.getInstance();
        // Steps run from 0 to 9, so quitting takes ten accepted prompts: accepting step 3 opens
        // step 4, and accepting step 9 opens YouWinScreen.
        client.gui.setScreen(new ConfirmScreen(confirmed -> {
            if (!confirmed) {
                client.gui.setScreen(menu);
            } else if (QuitSequence.finishes(step)) {
                client.gui.setScreen(new YouWinScreen());
            } else {
                show(menu, step + 1);
            }
        }, Component.translatable("menu.quit"), Component.literal(QuitSequence.question(step))) {
            @Override
            public void onClose() {
                // Escape is enabled below, lands here and acts like answering no.
                client.gui.setScreen(menu);
            }

            @Override
            public boolean shouldCloseOnEsc() {
                return true;
            }
        });
    }

    private static final class YouWinScreen extends GenericMessageScreen {
        private long closeAt;
        private boolean stopped;

        private YouWinScreen() {
            super(Component.literal("You know what? You win."));
        }

        @Override
        public boolean shouldCloseOnEsc() {
            return false;
        }

        @Override
        public void tick() {
            super.tick();
            // Zero marks an unset deadline, so the 1600 ms delay starts at the first tick.
            if (this.closeAt == 0) {
                this.closeAt = Util.getMillis() + 1600;
            }
            if (!this.stopped && Util.getMillis() >= this.closeAt) {
                // This is set before stopping so that later ticks do not call stop again.
                this.stopped = true;
                Minecraft.getInstance().stop();
            }
        }
    }
}
