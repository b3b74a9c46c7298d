/*
 * Mutable two-float vector, zero by default, for velocities, speed caps and accelerations.
 */
package com.melverio.game.ninjarun.sprite;

import com.melverio.game.engine.Poolable;

public class Vec2 extends Poolable {
	public float x = 0;
	public float y = 0;
}
