package net.minecraft.client;

// Stand-in for Minecraft, which can't be had here.

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Gui;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public final MouseHandler mouseHandler = new MouseHandler();
    /**
     * Fixed at 400 by 240 with handle 1 here; Minecraft's window comes from GLFW.
     */
    private final Window window = new Window(1L, 400, 240);
    private volatile boolean running = true;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return this.window;
    }

    public void stop() {
        this.running = false;
    }

    public boolean isRunning() {
        return this.running;
    }
}
