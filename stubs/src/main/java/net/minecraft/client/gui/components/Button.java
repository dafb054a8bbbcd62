package net.minecraft.client.gui.components;

// Stand-in for Minecraft, which can't be had here.

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Button button;

        private Builder(Button button) {
            this.button = button;
        }

        /**
         * Without bounds a button stays 0 by 0 here, unlike Minecraft, whose builder defaults to
         * 150 by 20.
         */
        public Builder bounds(int x, int y, int width, int height) {
            this.button.setX(x);
            this.button.setY(y);
            this.button.width = width;
            this.button.height = height;
            return this;
        }

        public Button build() {
            return this.button;
        }
    }

    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    @Override
    protected void onClick(MouseButtonEvent event, boolean doubleClick) {
        this.onPress.onPress(this);
    }
}
