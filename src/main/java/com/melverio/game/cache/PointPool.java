/*
 * Hands out reusable Point objects from one shared ObjectPool filled with 5000 points; initPool
 * must run before obtain, acquire or release.
 */
package com.melverio.game.cache;

import com.melverio.game.engine.ObjectPool;

public class PointPool {
	public static ObjectPool pool;
	/**
	 * Sets both coordinates, so no values from an earlier use of the point remain.
	 */
	public static synchronized Point obtain(float x, float y){
		Point p = acquire();
		p.x = x;
		p.y = y;
		return p;
	}
	public static void initPool(){

		Point[] poolables = new Point[5000];
		for (int i = 0; i < poolables.length; i++) {
			poolables[i] = new Point();

		}
		pool = new ObjectPool(poolables);
	}
	public static synchronized void release(Point point){
		pool.release(point);
	}
	public static synchronized Point acquire(){
		return (Point)pool.acquire();
	}
}
