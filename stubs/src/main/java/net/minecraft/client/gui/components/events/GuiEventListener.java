package net.minecraft.client.gui.components.events;

// Stand-in for Minecraft, which can't be had here.

import net.minecraft.client.input.MouseButtonEvent;

public interface GuiEventListener {
    /**
     * Returns true when the press was taken.
     */
    default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }
}
