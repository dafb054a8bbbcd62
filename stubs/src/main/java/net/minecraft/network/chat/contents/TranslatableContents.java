package net.minecraft.network.chat.contents;

// Stand-in for Minecraft, which can't be had here.

public final class TranslatableContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }
}
