package net.minecraft.util;

// Stand-in for Minecraft, which can't be had here.

public final class Util {
    private Util() {
    }

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
