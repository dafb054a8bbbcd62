package net.minecraft.client.gui;

// Stand-in for Minecraft, which can't be had here.

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

public class Gui {
    private Screen screen;

    /**
     * Lays the screen out at the window's size, so its init() runs again on every open. With no world
     * here, no screen means the title screen.
     */
    public void setScreen(Screen screen) {
        this.screen = screen == null ? new TitleScreen() : screen;
        Window window = Minecraft.getInstance().getWindow();
        this.screen.init(window.width(), window.height());
    }

    public Screen screen() {
        return this.screen;
    }

    public Object overlay() {
        return null;
    }
}
