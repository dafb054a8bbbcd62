/*
 * Checks the quit button end to end by driving the client with Main.run commands and inspecting
 * the frame each command records. Every test starts from a title screen opened anew with the
 * cursor at 0,0, and that frame and the quit button drawn in it are the reference. The helpers at
 * and yes aim a command at a drawn widget's centre, drawn picks a widget out of a frame by label,
 * and covers tells whether one widget's centre lies inside another. The client is one shared
 * instance, and nothing here restarts it once a test has stopped it.
 */
package de.fenvodex.runawayquit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the stand-in client, under the stand-in loader that weaves the mixins in.
 */
class RunawayQuitTest {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static final String LAST_QUESTION = "Are you really really really really really really really really really sure?";

    private GuiGraphicsExtractor title;
    private Drawn quit;

    @BeforeEach
    void openTitleScreen() throws InterruptedException {
        // Gui.setScreen runs init at the 400 by 240 window size, so every test starts from a fresh
        // layout.
        CLIENT.gui.setScreen(new TitleScreen());
        // The cursor at 0,0 is on no button, so this frame shows the quit button before any dodge.
        this.title = Main.run("move 0 0");
        this.quit = drawn(this.title, "menu.quit");
    }

    @Test
    void quitButtonRunsFromTheCursorAndLandsInsideTheMargins() throws InterruptedException {
        // The hidden, inactive child is taken as the screen's own quit button; orElseThrow fails
        // the test if no child was both hidden and disabled.
        AbstractWidget vanilla = CLIENT.gui.screen().children().stream().map(AbstractWidget.class::cast)
            .filter(widget -> !widget.visible && !widget.active).findFirst().orElseThrow();
        // The drawn button starts where the hidden one sits: x = 400 / 2 + 2 = 202 and y = 240 / 4
        // + 48 + 84 = 192.
        assertEquals(List.of("menu.quit", this.quit.x(), this.quit.y()), List.of(vanilla.getMessage().getString(), vanilla.getX(), vanilla.getY()));
        // The cursor goes to the button's centre, 202 + 49 = 251 and 192 + 10 = 202.
        at("move", this.quit);
        // A 250 ms wait gives about five ticks, one per 50 ms sleep, each followed by a frame.
        Drawn landed = drawn(Main.run("wait 250"), "menu.quit");
        // x from 18 to 400 - 98 - 18 = 284 and y from 38 to 240 - 20 - 18 = 202 keep the 98 by 20
        // button inside the margins on all four sides.
        assertTrue(landed.x() >= 18 && landed.x() <= 400 - 98 - 18 && landed.y() >= 38 && landed.y() <= 240 - 20 - 18, landed.toString());
        // The cursor still sits at the old centre, and the landed button must not contain it.
        assertFalse(covers(landed, this.quit));
        // The cursor follows it once more, so that it lands under the cursor: there it stays.
        at("move", landed);
        Drawn late = drawn(Main.run("wait 180"), "menu.quit");
        at("move", late);
        Drawn underCursor = drawn(Main.run("wait 300"), "menu.quit");
        // After 300 ms the button must contain the cursor, which sits at late's centre, so it
        // stayed put.
        assertTrue(covers(underCursor, late), underCursor + " " + late);
        // Moving away and then back onto the same spot must set it off again, so the frame after
        // 250 ms differs from the one where it stayed.
        Main.run("move 0 0");
        at("move", late);
        assertNotEquals(underCursor, drawn(Main.run("wait 250"), "menu.quit"));
    }

    @Test
    void quitButtonIsDrawnAboveTheOtherWidgetsAndTheVanillaOneIsNot() {
        // Exactly one quit label is drawn, because AbstractWidget draws only while visible.
        assertEquals(1, this.title.widgets.stream().filter(widget -> widget.label().equals("menu.quit")).count());
        // A lower stratum was recorded before the last nextStratum, so every other widget lies
        // beneath the quit button.
        assertTrue(this.title.widgets.stream().allMatch(widget -> widget == this.quit || widget.stratum() < this.quit.stratum()));
    }

    @Test
    void leftClickOnQuitButtonAsksAlsoWhereItLandedOverOptions() throws InterruptedException {
        // Options comes first among the children, so the click must reach the quit button before it.
        CLIENT.gui.screen().children().stream().map(AbstractWidget.class::cast)
            .filter(widget -> widget.visible && widget.getMessage().getString().equals("menu.quit")).findFirst().orElseThrow()
            .setX(this.quit.x() - 60);
        // At x 142 the button's centre, 191,202, lies inside Options (100 to 197) as well as
        // inside quit (142 to 239), so the click must reach quit first. The frame texts are the
        // confirm screen's title followed by its message.
        assertEquals(List.of("menu.quit", "Are you sure?"), at("click", drawn(Main.run("move 0 0"), "menu.quit")).texts);
    }

    @Test
    void tenConfirmationsEndInTheWinScreenThatStopsTheClient() throws InterruptedException {
        // Index 0 holds the screen title and index 1 holds the question.
        assertEquals("Are you sure?", at("click", this.quit).texts.get(1));
        // Steps count from 0: one Yes gives step 1, then eight more reach step 9, the last
        // question, and a further Yes goes past it.
        assertEquals("Are you really sure?", yes(1).texts.get(1));
        assertEquals(LAST_QUESTION, yes(8).texts.get(1));
        yes(1);
        // After escape the frame still shows only the win text, so escape does not close that
        // screen.
        assertEquals(List.of("You know what? You win."), Main.run("escape").texts);
        Main.run("wait 1450");
        // Counted from the escape, the client must still run after 1450 ms and must have stopped
        // after about 1850 ms.
        assertTrue(CLIENT.isRunning());
        Main.run("wait 400");
        assertFalse(CLIENT.isRunning());
    }

    @Test
    void noOrEscapeAtAnyStepReturnsToTheTitleScreenWhoseQuitButtonWorksAgain() throws InterruptedException {
        // No on the first question must give back a title frame equal to the reference, with the
        // quit button in its starting place.
        assertEquals(this.title.widgets, at("click", drawn(at("click", this.quit), "gui.no")).widgets);
        at("click", this.quit);
        // Nine Yes clicks after a fresh first question reach the last one.
        assertEquals(LAST_QUESTION, yes(9).texts.get(1));
        // Escape at the last step also returns to the reference title frame.
        assertEquals(this.title.widgets, Main.run("escape").widgets);
        // The count starts over at the first question.
        assertEquals("Are you sure?", at("click", this.quit).texts.get(1));
    }

    @Test
    void questionRejectsStepsOutsideTheTen() {
        // Only steps 0 to 9 are valid, so -1 and 10, just outside that range, must throw.
        assertThrows(IllegalArgumentException.class, () -> QuitSequence.question(-1));
        assertThrows(IllegalArgumentException.class, () -> QuitSequence.question(10));
    }

    private static GuiGraphicsExtractor yes(int times) throws InterruptedException {
        // wait 0 only renders a frame, since the wait loop never runs when no time is left.
        GuiGraphicsExtractor frame = Main.run("wait 0");
        for (int i = 0; i < times; i++) {
            // Each click aims at Yes as drawn in the latest frame, at 145,202 on this window.
            frame = at("click", drawn(frame, "gui.yes"));
        }
        return frame;
    }

    private static GuiGraphicsExtractor at(String command, Drawn widget) throws InterruptedException {
        // Integer halves round down: the reference quit button at 202,192, sized 98 by 20, gives
        // "move 251 202".
        return Main.run(command + " " + (widget.x() + widget.width() / 2) + " " + (widget.y() + widget.height() / 2));
    }

    private static boolean covers(Drawn widget, Drawn cursorOn) {
        int x = cursorOn.x() + cursorOn.width() / 2;
        int y = cursorOn.y() + cursorOn.height() / 2;
        // The right and bottom edges are excluded, as in AbstractWidget's hit test.
        return x >= widget.x() && x < widget.x() + widget.width() && y >= widget.y() && y < widget.y() + widget.height();
    }

    private static Drawn drawn(GuiGraphicsExtractor frame, String label) {
        // The first match in drawing order; throws NoSuchElementException when nothing with that
        // label was drawn.
        return frame.widgets.stream().filter(widget -> widget.label().equals(label)).findFirst().orElseThrow();
    }
}
