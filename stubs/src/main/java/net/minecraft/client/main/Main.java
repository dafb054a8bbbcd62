package net.minecraft.client.main;

// Stand-in for Minecraft, which can't be had here: the client opens the title screen and takes its input as
// commands from standard input, one a line.

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.util.Util;

public final class Main {
    private Main() {
    }

    /**
     * Minecraft's Main parses launch arguments and starts the game, while this one reads commands
     * from standard input and prints each frame.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        Minecraft client = Minecraft.getInstance();
        client.gui.setScreen(new TitleScreen());
        print(frame());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println("> " + line.trim());
            GuiGraphicsExtractor frame = run(line);
            if (!client.isRunning()) {
                System.out.println("client stopped");
                return;
            }
            print(frame);
        }
    }

    /**
     * Runs one command (move X Y, click X Y, rightclick X Y, escape, wait MS), then renders a frame.
     */
    public static GuiGraphicsExtractor run(String command) throws InterruptedException {
        Minecraft client = Minecraft.getInstance();
        String[] words = command.trim().split("\\s+");
        switch (words[0]) {
            case "move" -> client.mouseHandler.moveTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "click", "rightclick" -> {
                client.mouseHandler.moveTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                int button = words[0].equals("click") ? InputConstants.MOUSE_BUTTON_LEFT : InputConstants.MOUSE_BUTTON_RIGHT;
                client.mouseHandler.onButton(client.getWindow().handle(), new MouseButtonInfo(button), InputConstants.PRESS);
            }
            case "escape" -> {
                Screen screen = client.gui.screen();
                if (screen.shouldCloseOnEsc()) {
                    screen.onClose();
                }
            }
            case "wait" -> {
                // 20 ticks a second, each with a frame.
                long end = Util.getMillis() + Long.parseLong(words[1]);
                // Ticks come once per sleep of up to 50 ms rather than from a game timer, so wait
                // 0 gives no tick and a short remainder still gets a whole tick.
                for (long left = end - Util.getMillis(); left > 0; left = end - Util.getMillis()) {
                    client.gui.screen().tick();
                    frame();
                    Thread.sleep(Math.min(50, left));
                }
            }
            default -> System.out.println("unknown command: " + command.trim());
        }
        return frame();
    }

    private static GuiGraphicsExtractor frame() {
        Minecraft client = Minecraft.getInstance();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        client.gui.screen().extractRenderState(graphics, (int) client.mouseHandler.getScaledXPos(client.getWindow()),
            (int) client.mouseHandler.getScaledYPos(client.getWindow()), 0);
        return graphics;
    }

    private static void print(GuiGraphicsExtractor frame) {
        Class<?> type = Minecraft.getInstance().gui.screen().getClass();
        System.out.println((type.isAnonymousClass() ? type.getSuperclass() : type).getSimpleName() + " " + frame.texts);
        frame.widgets.forEach(widget -> System.out.println("  " + widget));
    }
}
