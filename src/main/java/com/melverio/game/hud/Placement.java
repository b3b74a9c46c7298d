/*
 * Wraps a ScaledRect built against the current screen and turns its position into pixel offsets,
 * where a few negative codes align the frame to an edge or the center.
 */
package com.melverio.game.hud;

public class Placement {
	private ScaledRect frame;

	public Placement(ScaledRect frame) {
		// Built against ScreenSize.current, which isSupported assigns.
		this.frame = new ScaledRect(ScreenSize.current, frame);
	}

	public static Placement fullScreen() {
		ScreenSize screen = ScreenSize.current;

		return new Placement(new ScaledRect(screen, 0, 0, screen.getWidth(),
				screen.getHeight()));
	}

	// -2: align to the far edge, -1: center, -3: align to the near edge
	public int resolveX(boolean horizontal) {
		int screenWidth = horizontal ? frame.screen.getHeight() : frame.screen
				.getWidth();
		// Any other value is taken as an offset. With a screen width of 800 and a frame width of
		// 200, -2 gives 600 and -1 gives 300.
		switch (frame.fractionX) {
		case -2:
			return screenWidth - frame.width;
		case -1:
			return (screenWidth - frame.width) / 2;
		case -3:
			return 0;
		default:
			return frame.fractionX;
		}
	}

	public int getWidth() {
		return frame.width;
	}

	public int resolveY(boolean horizontal) {
		// Y mirrors X: horizontal measures it against the screen width instead of the height.
		int screenHeight = horizontal ? frame.screen.getWidth() : frame.screen
				.getHeight();
		switch (frame.fractionY) {
		case -2:
			return screenHeight - frame.height;
		case -1:
			return (screenHeight - frame.height) / 2;
		case -3:
			return 0;
		default:
			return frame.fractionY;
		}
	}

	public int getHeight() {
		return frame.height;
	}
}
