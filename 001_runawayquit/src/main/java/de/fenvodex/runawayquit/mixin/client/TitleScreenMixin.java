/*
 * Makes the title screen's quit button flee from the cursor. After init, the vanilla quit button
 * is swapped for a copy that opens QuitConfirmation. Each frame, hovering the copy picks a distant
 * random spot and glides it there over 220 ms, and the copy is drawn on a later stratum above the
 * screen. Clicks reach it through clickForeground, which the mouse hook calls before normal
 * dispatch.
 */
package de.fenvodex.runawayquit.mixin.client;

import de.fenvodex.runawayquit.ForegroundQuit;
import de.fenvodex.runawayquit.QuitConfirmation;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class TitleScreenMixin extends Screen implements ForegroundQuit {
    @Unique private Button runawayQuit$button;
    @Unique private Button runawayQuit$layoutAnchor;
    @Unique private double runawayQuit$startX;
    @Unique private double runawayQuit$startY;
    @Unique private double runawayQuit$targetX;
    @Unique private double runawayQuit$targetY;
    @Unique private long runawayQuit$animationStart;
    @Unique private boolean runawayQuit$animating;
    /**
     * A new dodge is allowed only after the cursor has left the button, so one hover triggers one
     * move.
     */
    @Unique private boolean runawayQuit$armed = true;

    protected TitleScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void runawayQuit$findQuitButton(CallbackInfo callback) {
        // init runs again on resize or reopen, so state from an earlier layout is cleared first.
        this.runawayQuit$button = null;
        this.runawayQuit$layoutAnchor = null;
        this.runawayQuit$animating = false;
        this.runawayQuit$armed = true;
        for (GuiEventListener child : this.children()) {
            if (child instanceof Button button
                && button.getMessage().getContents() instanceof TranslatableContents text
                && "menu.quit".equals(text.getKey())) {
                this.runawayQuit$layoutAnchor = button;
                break;
            }
        }
        Button original = this.runawayQuit$layoutAnchor;
        if (original == null) return;
        // The copy is registered only as a child listener, not as a renderable, so the screen's
        // own pass does not draw it; drawQuitButton does. The original stays as a hidden, inactive
        // child.
        this.removeWidget(original);
        this.runawayQuit$button = Button.builder(original.getMessage(), button -> QuitConfirmation.open(this))
            .bounds(original.getX(), original.getY(), original.getWidth(), original.getHeight()).build();
        this.addWidget(this.runawayQuit$button);
        original.visible = false;
        original.active = false;
        this.addWidget(original);
    }

    /**
     * This runs before the screen draws, so the button's position for this frame is settled first.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void runawayQuit$moveQuitButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo callback) {
        Button button = this.runawayQuit$button;
        if (button == null || !button.visible || !button.active) return;
        long now = System.nanoTime();
        // Hovering only starts a dodge when the button is idle and armed, so while it glides the
        // cursor can cross it without restarting the move.
        if (runawayQuit$inside(button, mouseX, mouseY) && !this.runawayQuit$animating && this.runawayQuit$armed) {
            this.runawayQuit$startDodge(button, mouseX, mouseY, now);
            this.runawayQuit$armed = false;
        }
        if (this.runawayQuit$animating) {
            // Progress over 220 ms is clamped to 0..1. The quartic ease-out moves fast and then
            // slows, so t = 0.5 gives 0.9375 of the way.
            double t = Math.clamp((now - this.runawayQuit$animationStart) / 220_000_000d, 0, 1);
            double eased = 1 - Math.pow(1 - t, 4);
            double dx = this.runawayQuit$targetX - this.runawayQuit$startX;
            double dy = this.runawayQuit$targetY - this.runawayQuit$startY;
            double distance = Math.hypot(dx, dy);
            // The sideways bulge peaks mid-flight and is zero at both ends. A 100 px trip bulges 6
            // px, capped at 12, along the unit normal (-dy, dx). The bulge is skipped for
            // near-zero distances to avoid dividing by zero.
            double arc = Math.sin(t * Math.PI) * Math.min(12, distance * 0.06);
            double nx = distance > 0.001 ? -dy / distance : 0;
            double ny = distance > 0.001 ? dx / distance : 0;
            double arcX = nx * arc;
            double arcY = ny * arc;
            button.setX((int) Math.round(this.runawayQuit$startX + dx * eased + arcX));
            button.setY((int) Math.round(this.runawayQuit$startY + dy * eased + arcY));
            // Snapping to the exact target means rounding and the arc leave no offset at the end.
            if (t >= 1) {
                button.setX((int) Math.round(this.runawayQuit$targetX));
                button.setY((int) Math.round(this.runawayQuit$targetY));
                this.runawayQuit$animating = false;
            }
        }
        if (!this.runawayQuit$animating && !runawayQuit$inside(button, mouseX, mouseY)) this.runawayQuit$armed = true;
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void runawayQuit$drawQuitButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo callback) {
        this.runawayQuit$drawForeground(graphics, mouseX, mouseY, delta);
    }

    /**
     * Samples up to 128 random positions inside an 18 px margin (38 px at the top) and keeps the
     * highest-scoring one. If the screen is too small for the button, the range collapses to the
     * minimum corner.
     */
    @Unique
    private void runawayQuit$startDodge(Button button, int mouseX, int mouseY, long now) {
        this.runawayQuit$startX = button.getX();
        this.runawayQuit$startY = button.getY();
        int minX = 18;
        int minY = 38;
        int maxX = Math.max(minX, this.width - button.getWidth() - 18);
        int maxY = Math.max(minY, this.height - button.getHeight() - 18);
        double bestScore = -1;
        this.runawayQuit$targetX = button.getX();
        this.runawayQuit$targetY = button.getY();
        for (int i = 0; i < 128; i++) {
            double x = ThreadLocalRandom.current().nextInt(minX, maxX + 1);
            double y = ThreadLocalRandom.current().nextInt(minY, maxY + 1);
            double cursorDistance = Math.hypot(x + button.getWidth() / 2d - mouseX, y + button.getHeight() / 2d - mouseY);
            double movement = Math.hypot(x - this.runawayQuit$startX, y - this.runawayQuit$startY);
            // Favours spots far from the cursor and from the start: a spot 150 px from the cursor
            // and 100 px moved scores 150 + 65 = 215.
            double score = cursorDistance + movement * 0.65;
            if (score > bestScore) {
                bestScore = score;
                this.runawayQuit$targetX = x;
                this.runawayQuit$targetY = y;
            }
            // A candidate that is far from both the cursor and the start is good enough, so
            // sampling stops early.
            if (cursorDistance >= 120 && movement >= 110) break;
        }
        this.runawayQuit$animationStart = now;
        this.runawayQuit$animating = bestScore >= 0;
    }

    @Override
    public void runawayQuit$drawForeground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        if (this.runawayQuit$button == null) return;
        // A new stratum layers the button above everything the title screen drew this frame.
        graphics.nextStratum();
        this.runawayQuit$button.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean runawayQuit$clickForeground(MouseButtonEvent event) {
        // Returns true only when the button takes the click, which makes the mouse hook cancel
        // vanilla dispatch so the screen does not also receive it.
        return this.runawayQuit$button != null && this.runawayQuit$button.mouseClicked(event, false);
    }

    @Unique
    private static boolean runawayQuit$inside(Button button, int x, int y) {
        return x >= button.getX() && x < button.getX() + button.getWidth()
            && y >= button.getY() && y < button.getY() + button.getHeight();
    }
}
