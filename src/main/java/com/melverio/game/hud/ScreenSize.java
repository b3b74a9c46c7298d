/*
 * Screen dimensions, with presets stored with their arguments swapped and a static current size
 * that isSupported sets and Placement reads. Equality ignores orientation by comparing the shorter
 * and longer sides.
 */
package com.melverio.game.hud;

public class ScreenSize {
	private int width, height;

	public static final ScreenSize QVGA = new ScreenSize(240, 320);
	public static final ScreenSize SIZE_240_400 = new ScreenSize(240, 400);
	public static final ScreenSize HVGA = new ScreenSize(320, 480);
	public static final ScreenSize SIZE_480_800 = new ScreenSize(480, 800);
	public static final ScreenSize SIZE_480_854 = new ScreenSize(480, 854);
	public static final ScreenSize SIZE_600_1024 = new ScreenSize(600, 1024);
	public static final ScreenSize SIZE_800_1200 = new ScreenSize(800, 1200);

	public static final ScreenSize SIZE_240_432 = new ScreenSize(240, 432);
	public static final ScreenSize SIZE_200_400 = new ScreenSize(200, 400);

	public static ScreenSize current;

	/**
	 * Empty, so isSupported always returns true.
	 */
	public static final ScreenSize[] UNSUPPORTED_SIZES = {};

	/**
	 * With landscape false the arguments are swapped, so QVGA (240, 320) stores width 320 and
	 * height 240.
	 */
	private ScreenSize(int width, int height, boolean landscape) {
		if (landscape) {
			this.width = width;
			this.height = height;
		} else {
			this.width = height;
			this.height = width;
		}
	}

	private ScreenSize(int width, int height) {
		this(width, height, false);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (o instanceof ScreenSize) {
			ScreenSize s = (ScreenSize) o;
			// 480x800 equals 800x480, because both have a shorter side of 480 and a longer side of
			// 800.
			int w = Math.min(width, height);
			int h = Math.min(s.width, s.height);
			int W = Math.max(width, height);
			int H = Math.max(s.width, s.height);
			return (w == h) && (W == H);
		}
		return false;
	}

	public static boolean isSupported(int width, int height, boolean horizontal) {
		// current is replaced on every call before the check, so it holds the latest size even
		// when false is returned. With horizontal true the arguments keep their order; otherwise
		// they swap.
		current = new ScreenSize(width, height, horizontal);
		for (ScreenSize s : UNSUPPORTED_SIZES) {
			if (s.equals(current))
				return false;
		}
		return true;
	}
}
