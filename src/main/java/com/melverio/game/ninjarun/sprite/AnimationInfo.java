package com.melverio.game.ninjarun.sprite;

/**
 * Names are interned because Sprite compares them with ==. A larger frameMillis value slows the
 * animation because it divides the elapsed time.
 */
public class AnimationInfo {
	String name;
	int[] frames;
	int frameMillis;
}
