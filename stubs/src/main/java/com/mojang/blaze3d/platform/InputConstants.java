package com.mojang.blaze3d.platform;

// Stand-in for Minecraft, which can't be had here.

public final class InputConstants {
    public static final int PRESS = 1;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;

    private InputConstants() {
    }
}
