package net.minecraft.client.input;

// Stand-in for Minecraft, which can't be had here.

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
}
