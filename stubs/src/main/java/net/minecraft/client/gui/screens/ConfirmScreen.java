package net.minecraft.client.gui.screens;

// Stand-in for Minecraft, which can't be had here.

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Asks a question: Yes hands true to the callback, No hands false. Both stand at the bottom.
 */
public class ConfirmScreen extends Screen {
    private final Consumer<Boolean> callback;
    private final Component message;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void init() {
        this.addRenderableWidget(Button.builder(Component.translatable("gui.yes"), button -> this.callback.accept(true))
            .bounds(this.width / 2 - 105, this.height - 48, 100, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.no"), button -> this.callback.accept(false))
            .bounds(this.width / 2 + 5, this.height - 48, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(this.message);
    }
}
