package net.minecraft.client;

// Stand-in for Minecraft, which can't be had here.

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

/**
 * The cursor, kept in GUI coordinates (the GUI scale is 1 here).
 */
public class MouseHandler {
    private double x;
    private double y;

    public void moveTo(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getScaledXPos(Window window) {
        return this.x;
    }

    public double getScaledYPos(Window window) {
        return this.y;
    }

    /**
     * Hands a press at the cursor to the current screen.
     */
    public void onButton(long window, MouseButtonInfo input, int action) {
        Minecraft client = Minecraft.getInstance();
        Screen screen = client.gui.screen();
        if (window == client.getWindow().handle() && action == InputConstants.PRESS && screen != null) {
            screen.mouseClicked(new MouseButtonEvent(getScaledXPos(client.getWindow()), getScaledYPos(client.getWindow()), input), false);
        }
    }
}
