/*
 * Makes one title-screen button run away from the mouse. After init, a size-and-position test
 * picks the widget. At the start of each render-state pass, hovering it starts a short animated
 * hop to a random spot away from the cursor. The init hook resets the shared state and the render
 * hook advances it, while startDodge sets the start, target and start time. The armed flag allows
 * one dodge per hover: it is cleared when a dodge begins and set again only after the animation
 * ends with the cursor outside the button.
 */
package de.fenvodex.runawayquit.mixin.client;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class TitleScreenMixin extends Screen {
	@Unique
	private static final long RUNAWAY_QUIT$ANIMATION_NANOS = 220_000_000L;

	@Unique
	private static final int RUNAWAY_QUIT$EDGE_MARGIN = 18;

	@Unique
	private AbstractWidget runawayQuit$button;

	@Unique
	private double runawayQuit$startX;

	@Unique
	private double runawayQuit$startY;

	@Unique
	private double runawayQuit$targetX;

	@Unique
	private double runawayQuit$targetY;

	@Unique
	private long runawayQuit$animationStart;

	@Unique
	private boolean runawayQuit$animating;

	@Unique
	private boolean runawayQuit$armed = true;

	protected TitleScreenMixin(Component title) {
		super(title);
	}

	@Inject(method = "init", at = @At("TAIL"))
	private void runawayQuit$findQuitButton(CallbackInfo ci) {
		this.runawayQuit$button = null;
		this.runawayQuit$animating = false;
		this.runawayQuit$armed = true;

		AbstractWidget candidate = null;
		// Starting at Integer.MIN_VALUE lets the first matching widget win, and the strict
		// comparison keeps the earlier child on ties.
		int bestX = Integer.MIN_VALUE;

		// The quit button is taken to be the right-most normal-sized button in the right half, above the bottom row.
		for (GuiEventListener child : this.children()) {
			if (child instanceof AbstractWidget widget) {
				int width = widget.getWidth();
				int height = widget.getHeight();
				int x = widget.getX();
				int y = widget.getY();
				// Example: on a 427x240 screen, a 98x20 widget at x=215, y=140 qualifies, since
				// 215 >= 213 and 140 < 212.
				boolean looksLikeQuit = width >= 80
					&& width <= 120
					&& height >= 18
					&& height <= 24
					&& x >= this.width / 2
					&& y < this.height - 28;

				if (looksLikeQuit && x > bestX) {
					candidate = widget;
					bestX = x;
				}
			}
		}

		// Stays null when no widget matches, and then the render hook does nothing.
		this.runawayQuit$button = candidate;
	}

	@Inject(method = "extractRenderState", at = @At("HEAD"))
	private void runawayQuit$moveQuitButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		AbstractWidget button = this.runawayQuit$button;
		if (button == null) {
			return;
		}

		long now = System.nanoTime();
		boolean hovered = runawayQuit$isInside(button, mouseX, mouseY);

		if (hovered && !this.runawayQuit$animating && this.runawayQuit$armed) {
			runawayQuit$startDodge(button, mouseX, mouseY, now);
			this.runawayQuit$armed = false;
		}

		if (this.runawayQuit$animating) {
			// Elapsed time becomes a fraction of 220 ms clamped to 0..1; for example, 110 ms gives
			// 0.5, and eased becomes 1 - 0.5^4 = 0.9375.
			double progress = Math.max(0.0, Math.min(1.0, (now - this.runawayQuit$animationStart) / (double) RUNAWAY_QUIT$ANIMATION_NANOS));
			// Quartic ease-out along the straight path, bent sideways into a small arc.
			double eased = 1.0 - Math.pow(1.0 - progress, 4.0);
			double deltaX = this.runawayQuit$targetX - this.runawayQuit$startX;
			double deltaY = this.runawayQuit$targetY - this.runawayQuit$startY;
			double distance = Math.hypot(deltaX, deltaY);
			// The sideways offset is zero at both ends and peaks mid-flight at 6% of the distance,
			// capped at 12 pixels, so a 300-pixel hop bends by up to 12.
			double arcOffset = Math.sin(progress * Math.PI) * Math.min(12.0, distance * 0.06);
			// The unit perpendicular is skipped for near-zero distances to avoid dividing by zero.
			double perpendicularX = distance > 0.001 ? -deltaY / distance : 0.0;
			double perpendicularY = distance > 0.001 ? deltaX / distance : 0.0;
			double x = runawayQuit$lerp(this.runawayQuit$startX, this.runawayQuit$targetX, eased) + perpendicularX * arcOffset;
			double y = runawayQuit$lerp(this.runawayQuit$startY, this.runawayQuit$targetY, eased) + perpendicularY * arcOffset;

			button.setX((int) Math.round(x));
			button.setY((int) Math.round(y));

			// On completion the button snaps to the rounded target, so no arc offset remains.
			if (progress >= 1.0) {
				button.setX((int) Math.round(this.runawayQuit$targetX));
				button.setY((int) Math.round(this.runawayQuit$targetY));
				this.runawayQuit$animating = false;
			}
		}

		// Hover is checked again against the moved position, so the button re-arms only when the
		// cursor is off its new spot.
		if (!this.runawayQuit$animating && !runawayQuit$isInside(button, mouseX, mouseY)) {
			this.runawayQuit$armed = true;
		}
	}

	@Unique
	private void runawayQuit$startDodge(AbstractWidget button, int mouseX, int mouseY, long now) {
		this.runawayQuit$startX = button.getX();
		this.runawayQuit$startY = button.getY();

		int minX = RUNAWAY_QUIT$EDGE_MARGIN;
		int minY = 38;
		// Math.max keeps each range non-empty when the screen is smaller than the button plus
		// margins.
		int maxX = Math.max(minX, this.width - button.getWidth() - RUNAWAY_QUIT$EDGE_MARGIN);
		int maxY = Math.max(minY, this.height - button.getHeight() - RUNAWAY_QUIT$EDGE_MARGIN);
		ThreadLocalRandom random = ThreadLocalRandom.current();

		// These centred values are replaced by the first sample, because every score is at least 0
		// and so beats -1.
		double bestX = runawayQuit$clamp(this.width / 2.0 - button.getWidth() / 2.0, minX, maxX);
		double bestY = runawayQuit$clamp(this.height / 2.0 - button.getHeight() / 2.0, minY, maxY);
		double bestScore = -1.0;

		// Sample random spots and keep the one farthest from the mouse and the old position.
		for (int i = 0; i < 24; i++) {
			// The bound is exclusive, so adding 1.0 lets samples reach maxX before rounding.
			double x = random.nextDouble(minX, maxX + 1.0);
			double y = random.nextDouble(minY, maxY + 1.0);
			double centerX = x + button.getWidth() / 2.0;
			double centerY = y + button.getHeight() / 2.0;
			double mouseDistance = Math.hypot(centerX - mouseX, centerY - mouseY);
			double startDistance = Math.hypot(x - this.runawayQuit$startX, y - this.runawayQuit$startY);
			// Distance to the cursor counts fully and distance from the old corner counts at 0.65,
			// so 100 and 200 score 230.
			double score = mouseDistance + startDistance * 0.65;

			if (score > bestScore) {
				bestScore = score;
				bestX = x;
				bestY = y;
			}

			// Sampling stops early once a spot's centre is at least 120 from the cursor and its
			// corner is 110 from the old corner.
			if (mouseDistance >= 120.0 && startDistance >= 110.0) {
				break;
			}
		}

		this.runawayQuit$targetX = bestX;
		this.runawayQuit$targetY = bestY;
		this.runawayQuit$animationStart = now;
		this.runawayQuit$animating = true;
	}

	@Unique
	private static boolean runawayQuit$isInside(AbstractWidget widget, int mouseX, int mouseY) {
		// The bounds are half-open, so the right and bottom edges count as outside.
		return mouseX >= widget.getX()
			&& mouseX < widget.getX() + widget.getWidth()
			&& mouseY >= widget.getY()
			&& mouseY < widget.getY() + widget.getHeight();
	}

	@Unique
	private static double runawayQuit$lerp(double from, double to, double progress) {
		return from + (to - from) * progress;
	}

	@Unique
	private static double runawayQuit$clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}
}
