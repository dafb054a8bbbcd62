package net.minecraft.network.chat;

// Stand-in for Minecraft, which can't be had here.

import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * A text, literal or translatable. There are no language files here, so a translatable text shows its key.
 */
public final class Component {
    private final Object contents;

    private Component(Object contents) {
        this.contents = contents;
    }

    public static Component translatable(String key) {
        return new Component(new TranslatableContents(key));
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Object getContents() {
        return this.contents;
    }

    public String getString() {
        return this.contents instanceof TranslatableContents text ? text.getKey() : (String) this.contents;
    }
}
