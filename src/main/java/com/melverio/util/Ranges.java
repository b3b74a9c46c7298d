/*
 * Stateless helper that compares a span with a window and returns a code.
 */
package com.melverio.util;

public class Ranges {

	/**
	 * Where start..end lies against min..max: -2 wholly outside, -1 cut at min, 1 cut at max, 2 cut
	 * at both, 0 inside.
	 */
	public static int classify(float start, float end, float min, float max) {
		// Touching counts as outside: 0..3 against 3..10 returns -2.
		if (end <= min || start >= max) {
			return -2;
		}
		if (start < min) {
			// 1..12 against 3..10 gives 2, and 1..5 gives -1.
			return end > max ? 2 : -1;
		}
		return end > max ? 1 : 0;
	}
}
