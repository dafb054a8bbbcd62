package de.fenvodex.runawayquit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Drives the stand-in client, under the stand-in loader that weaves the mixin in.
 */
class DodgeTest {
	@Test
	void quitGameDodgesTheCursorAndAClickOnItStopsTheClient() throws InterruptedException {
		Minecraft.getInstance().gui.setScreen(new TitleScreen());
		GuiGraphicsExtractor before = Main.run("move 0 0");
		at("move", before.widgets.get(2));
		GuiGraphicsExtractor after = Main.run("wait 250");
		assertEquals(before.widgets.subList(0, 2), after.widgets.subList(0, 2));
		Drawn moved = after.widgets.get(2);
		assertEquals("menu.quit", moved.label());
		assertNotEquals(before.widgets.get(2), moved);
		assertTrue(moved.x() >= 18 && moved.x() <= 400 - 98 - 18 && moved.y() >= 38 && moved.y() <= 240 - 20 - 18, moved.toString());
		// A click goes to the first widget under the cursor, which may be another where it landed: click it where it stood.
		Minecraft.getInstance().gui.setScreen(new TitleScreen());
		at("click", before.widgets.get(2));
		assertFalse(Minecraft.getInstance().isRunning());
	}

	private static void at(String command, Drawn widget) throws InterruptedException {
		Main.run(command + " " + (widget.x() + widget.width() / 2) + " " + (widget.y() + widget.height() / 2));
	}
}
