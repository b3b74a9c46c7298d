/*
 * Point objects served from a fixed pool of 30 built by createPool, which must run before obtain
 * or recycle; obtain writes the coordinates into the acquired point, and recycle returns it as it
 * is.
 */
package com.melverio.game.ninjarun.sprite;

import com.melverio.game.engine.ObjectPool;
import com.melverio.game.engine.Poolable;

public class PooledPoint extends Poolable {

	private static ObjectPool pool;

	public float x;
	public float y;

	private PooledPoint() {
	}

	public static PooledPoint obtain(float x, float y) {
		PooledPoint point = (PooledPoint) pool.acquire();

		point.init(x, y);
		return point;
	}

	public static void createPool() {
		PooledPoint[] points = new PooledPoint[30];
		for (int i = 0; i < points.length; i++) {
			points[i] = new PooledPoint();
		}
		pool = new ObjectPool(points);
	}

	public static void recycle(PooledPoint point) {
		pool.release(point);
	}

	public void init(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
