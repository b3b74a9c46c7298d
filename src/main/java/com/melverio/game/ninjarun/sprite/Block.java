/*
 * A poolable rectangular platform. obtain takes one of 50 preallocated instances and resets its
 * position, size and landedOn, and recycle returns it to the pool. Collision code reads its box
 * through fillBounds, and draw places it relative to the player. initPool must run before obtain
 * or recycle, because both use the static pool it creates.
 */
package com.melverio.game.ninjarun.sprite;

import android.graphics.RectF;

import com.melverio.game.engine.ObjectPool;
import com.melverio.game.engine.Poolable;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;
import com.melverio.opengl2d.view.GlRenderHelper;

public class Block extends Poolable {

	private static ObjectPool pool;

	public int height;
	public int width;
	public float x;
	public float y;
	public int type;
	public boolean landedOn;

	private NinjaGameScene context;
	private Sprite image;

	private Block() {
	}

	public static Block obtain(NinjaGameScene context, float x, float y,
			int width, int height) {
		// Instances are reused, so init must reset every field, landedOn included.
		Block block = (Block) pool.acquire();
		block.init(context, x, y, width, height);
		return block;
	}

	public static void initPool() {
		Block[] poolItems = new Block[50];
		for (int i = 0; i < poolItems.length; i++) {
			poolItems[i] = new Block();

		}
		pool = new ObjectPool(poolItems);
	}

	public static void recycle(Block block) {
		pool.release(block);
	}

	public void setImage(int frame) {
		image = context.getBitmap(frame, false);
	}

	public void fillBounds(RectF bounds) {
		bounds.left = x;
		bounds.right = x + width;
		bounds.top = y;
		bounds.bottom = y + height;
	}

	/**
	 * Screen x is x minus the player's posX plus 20, so a block at x 500 with posX 450 is drawn at
	 * 70.
	 */
	public void draw(GlRenderHelper helper) {

		// drawn relative to the player's horizontal position
		helper.drawItem(image, x - NinjaGameScene.player.posX + 20, y,
				NinjaGameScene.textPaint);
	}

	/**
	 * Stays true until the right edge is more than 100 left of viewX: a block at x 0 with width 50
	 * is in range at viewX 150 and out of range at 151.
	 */
	public boolean isInRange(float viewX) {
		return !(viewX - 100 > (x + width));
	}

	public void init(NinjaGameScene context, float x, float y, int width,
			int height) {
		this.context = context;
		this.x = x;
		this.y = y;
		this.height = height;
		this.width = width;
		landedOn = false;

	}

}
