package net.minecraft.client.gui;

// Stand-in for Minecraft, which can't be had here.

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Stands in for the renderer: it records what a frame drew, so that a frame can be printed and checked.
 * A later stratum is drawn above an earlier one.
 */
public class GuiGraphicsExtractor {
    public record Drawn(String label, int x, int y, int width, int height, int stratum) {
    }

    public final List<String> texts = new ArrayList<>();
    public final List<Drawn> widgets = new ArrayList<>();
    private int stratum;

    public void nextStratum() {
        this.stratum++;
    }

    public void text(Component text) {
        this.texts.add(text.getString());
    }

    public void widget(Component label, int x, int y, int width, int height) {
        this.widgets.add(new Drawn(label.getString(), x, y, width, height, this.stratum));
    }
}
