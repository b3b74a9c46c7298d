/*
 * A pooled line segment that holds two PooledPoint references, with midpoint and length helpers
 * and a static routine that intersects two lines given by point pairs. Points it creates come from
 * the PooledPoint pool. initPool must run before obtain or recycle.
 */
package com.melverio.game.ninjarun.sprite;

import com.melverio.game.engine.ObjectPool;
import com.melverio.game.engine.Poolable;

public class Segment extends Poolable {
	private static ObjectPool pool;

	public PooledPoint start;
	public PooledPoint end;

	// intersects the line through a1 and a2 with the line through b2 and b1
	public static PooledPoint intersectSegments(PooledPoint a1, PooledPoint a2,
			PooledPoint b1, PooledPoint b2) {
		// p1 is a1 and p2 is b2, so the first line runs from a1 toward a2 and the second from b2
		// toward b1.
		PooledPoint point = PooledPoint.obtain(0f, 0f);
		float p1x = a1.x;
		float p1y = a1.y;
		float p2x = b2.x;
		float p2y = b2.y;

		float difa1 = a2.x - p1x;
		float difa2 = b1.x - p2x;

		// When both lines are vertical, the first is nudged to a steep slope so the
		// second-vertical branch below supplies the point.
		if (difa1 == 0 && difa2 == 0)
			difa1 = 0.001f;

		// one of them is vertical.
		if (difa1 == 0) {
			// first is vertical
			point.set(p1x, (b1.y - p2y) / difa2 * (p1x - p2x) + p2y);

		} else if (difa2 == 0) {
			// second is vertical
			point.set(p2x, (p2x - p1x) * ((a2.y - p1y) / difa1) + p1y);

		} else {

			// neither are vertical
			float m1 = (a2.y - p1y) / difa1;
			float m2 = (b1.y - p2y) / difa2;
			float x, y;

			// check parallel...
			if (m1 != m2) {
				// Solves m1(x − p1x) + p1y = m2(x − p2x) + p2y. For example, a1 (0,0), a2 (2,2),
				// b2 (0,2) and b1 (2,0) give m1 = 1, m2 = −1, x = 1 and y = 1.
				x = (p2x * -m2 + p2y + m1 * p1x - p1y) / (m1 - m2);

				y = (x - p1x) * m1 + p1y;
			} else {
				x = (a1.x + a2.x + b1.x + b2.x) / 4;
				y = (a1.y + a2.y + b1.y + b2.y) / 4;
			}

			point.set(x, y);

			// out of line strip bounds
			if ((point.x > a1.x && point.x > a2.x)
					|| (point.x < a1.x && point.x < a2.x)) {
				PooledPoint.recycle(point);
				point = null;
			}
		}

		return point;
	}

	private Segment() {
	}

	public static Segment obtain(PooledPoint point1, PooledPoint point2) {
		Segment segment = (Segment) pool.acquire();
		segment.set(point1, point2);
		return segment;
	}

	public static void initPool() {
		Segment[] segments = new Segment[10];
		for (int i = 0; i < segments.length; i++) {
			segments[i] = new Segment();
		}
		pool = new ObjectPool(segments);
	}

	public static void recycle(Segment segment) {
		pool.release(segment);
	}

	public PooledPoint midpoint() {
		PooledPoint point = PooledPoint.obtain(0f, 0f);

		point.x = (start.x + end.x) / 2;
		point.y = (start.y + end.y) / 2;

		return point;
	}

	/**
	 * Stores the references without copying them, so later changes to those points move the
	 * segment.
	 */
	public void set(PooledPoint point1, PooledPoint point2) {
		start = point1;
		end = point2;
	}

	/**
	 * Euclidean distance; from (0,0) to (3,4) it returns 5.
	 */
	public float length() {

		float horizontalSize, verticalSize;

		float virtualPoint1x = start.x;
		float virtualPoint2x = end.x;
		float virtualPoint1y = start.y;
		float virtualPoint2y = end.y;

		horizontalSize = Math.abs(virtualPoint1x - virtualPoint2x);
		verticalSize = Math.abs(virtualPoint1y - virtualPoint2y);

		return (float) Math.sqrt(Math.pow(horizontalSize, 2)
				+ Math.pow(verticalSize, 2));
	}

}
