package net.minecraft.client.gui.components;

// Stand-in for Minecraft, which can't be had here.

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    public boolean visible = true;
    public boolean active = true;
    private final Component message;
    private int x;
    private int y;
    protected int width;
    protected int height;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

    protected abstract void onClick(MouseButtonEvent event, boolean doubleClick);

    /**
     * Takes a press of the left mouse button while active, visible and under the cursor.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.buttonInfo().button() != InputConstants.MOUSE_BUTTON_LEFT || !this.active || !this.visible
                || event.x() < this.x || event.x() >= this.x + this.width || event.y() < this.y || event.y() >= this.y + this.height) {
            return false;
        }
        // No click sound plays in this stub, unlike Minecraft, which plays the widget's down sound
        // before onClick.
        this.onClick(event, doubleClick);
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        if (this.visible) {
            graphics.widget(this.message, this.x, this.y, this.width, this.height);
        }
    }

    public Component getMessage() {
        return this.message;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
