/*
 * Plain mutable coordinates that a pool reuses; this class never resets index.
 */
package com.melverio.game.cache;

import com.melverio.game.engine.Poolable;

/**
 * Mutable point held by PointPool; obtain overwrites x and y on each reuse.
 */
public class Point extends Poolable {
	public float x;
	public float y;
	public int index = 0;
}
