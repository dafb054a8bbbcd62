package com.mojang.blaze3d.platform;

// Stand-in for Minecraft, which can't be had here.

public record Window(long handle, int width, int height) {
}
