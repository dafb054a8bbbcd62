package net.minecraft.client.gui.screens;

// Stand-in for Minecraft, which can't be had here.

import net.minecraft.network.chat.Component;

public class GenericMessageScreen extends Screen {
    public GenericMessageScreen(Component title) {
        super(title);
    }
}
