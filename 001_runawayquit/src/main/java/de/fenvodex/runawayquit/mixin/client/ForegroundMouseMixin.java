package de.fenvodex.runawayquit.mixin.client;

import com.mojang.blaze3d.platform.InputConstants;

import de.fenvodex.runawayquit.ForegroundQuit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MouseHandler.class, priority = 2000)
public abstract class ForegroundMouseMixin {
    /**
     * Hooking the head of onButton lets the foreground button see a left-click before the normal
     * screen dispatch does.
     */
    @Inject(method = "onButton", at = @At("HEAD"), cancellable = true)
    private void runawayQuit$clickFirst(long window, MouseButtonInfo input, int action, CallbackInfo callback) {
        Minecraft client = Minecraft.getInstance();
        // Only left-button presses in this client's window are handled, and only while no overlay
        // is showing.
        if (window == 0 || window != client.getWindow().handle() || action != InputConstants.PRESS
                || input.button() != InputConstants.MOUSE_BUTTON_LEFT || client.gui.overlay() != null) {
            return;
        }
        if (client.gui.screen() instanceof ForegroundQuit foreground) {
            MouseHandler mouse = (MouseHandler) (Object) this;
            // The scaled position is used because the button bounds are in GUI coordinates.
            MouseButtonEvent event = new MouseButtonEvent(mouse.getScaledXPos(client.getWindow()),
                mouse.getScaledYPos(client.getWindow()), input);
            // The click is cancelled only when the button took it. Otherwise vanilla handling
            // continues.
            if (foreground.runawayQuit$clickForeground(event)) {
                callback.cancel();
            }
        }
    }
}
