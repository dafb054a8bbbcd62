package de.fenvodex.runawayquit;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * Screens that draw a widget above their regular layer and can consume left-clicks on it.
 */
public interface ForegroundQuit {
    void runawayQuit$drawForeground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta);
    /**
     * Returning true means the click was consumed, and the normal handling is cancelled.
     */
    boolean runawayQuit$clickForeground(MouseButtonEvent event);
}
