package net.minecraft.client.gui.screens;

// Stand-in for Minecraft, which can't be had here.

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A wide Singleplayer button, and below it one row of Options (left half) and Quit Game (right half).
 */
public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.translatable("narrator.screen.title"));
    }

    @Override
    protected void init() {
        int top = this.height / 4 + 48;
        Minecraft client = Minecraft.getInstance();
        this.addRenderableWidget(Button.builder(Component.translatable("menu.singleplayer"), button -> {
        }).bounds(this.width / 2 - 100, top, 200, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("menu.options"),
            button -> client.gui.setScreen(new GenericMessageScreen(Component.translatable("options.title"))))
            .bounds(this.width / 2 - 100, top + 84, 98, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("menu.quit"), button -> client.stop())
            .bounds(this.width / 2 + 2, top + 84, 98, 20).build());
    }

    // Declared here, so that the mixins can inject into it.
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }
}
