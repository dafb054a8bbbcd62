package net.minecraft.client.gui.screens;

// Stand-in for Minecraft, which can't be had here.

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /**
     * Lays the screen out anew at this size.
     */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.children.clear();
        this.renderables.clear();
        this.init();
    }

    protected void init() {
    }

    public List<? extends GuiEventListener> children() {
        return this.children;
    }

    /**
     * Registers input only: the widget is not drawn.
     */
    protected <T extends GuiEventListener> T addWidget(T widget) {
        this.children.add(widget);
        return widget;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        this.renderables.add(widget);
        return this.addWidget(widget);
    }

    protected void removeWidget(GuiEventListener widget) {
        this.children.remove(widget);
        this.renderables.remove(widget);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Here every frame records the title first; Minecraft's Screen leaves drawing the title to
        // subclasses.
        graphics.text(this.title);
        for (AbstractWidget widget : this.renderables) {
            widget.extractRenderState(graphics, mouseX, mouseY, delta);
        }
    }

    /**
     * Hands the press to the children in order, until one takes it.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The child that takes the press is not focused and no drag starts, unlike Minecraft's
        // container handler.
        for (GuiEventListener child : List.copyOf(this.children)) {
            if (child.mouseClicked(event, doubleClick)) {
                return true;
            }
        }
        return false;
    }

    public void tick() {
    }

    public void onClose() {
        Minecraft.getInstance().gui.setScreen(null);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }
}
