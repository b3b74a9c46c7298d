/*
 * A pooled enemy that patrols between two x limits. It speeds up toward its heading, turns around
 * once past either limit, and picks a hurt, jump, stopped or normal clip from its state on each
 * update. initPool builds 20 instances and registers the clips they all share; spawn takes one,
 * and init randomizes its facing and top speed. zOrder doubles as the heading: 0 walks left and 1
 * walks right.
 */
package com.melverio.game.ninjarun.sprite;

import android.graphics.RectF;

import com.melverio.game.engine.ObjectPool;
import com.melverio.game.ninjarun.NinjaGameScene;

import java.util.ArrayList;

public class Enemy extends Sprite {

	private static ObjectPool pool;

	public Block ground;
	public boolean hasHurtPlayer;

	/**
	 * Added to velocity.x on each update after scaling by the frame delta, in the direction zOrder
	 * gives.
	 */
	private int speed = 100;

	private float hurtTimer = 0;
	private float patrolLeft;
	private float patrolRight;

	private int stateIndex;

	private static ArrayList clips = new ArrayList();
	private static int[] frameMap;

	private Enemy() {

	}

	public static Enemy spawn(NinjaGameScene context, Block ground,
			float startX, float startY, float left, float right) {
		Enemy enemy = (Enemy) pool.acquire();
		enemy.init(context, ground, startX, startY, left, right);
		return enemy;
	}

	public static void recycle(Enemy enemy) {
		enemy.active = false;
		pool.release(enemy);

	}

	protected static void registerClip(String name, int[] frames, int frameMillis) {
		AnimationInfo anim = new AnimationInfo();
		anim.name = name.intern();
		anim.frames = frames;
		anim.frameMillis = frameMillis;
		clips.add(anim);
	}

	public static void initPool() {

		Enemy[] poolItems = new Enemy[20];
		for (int i = 0; i < poolItems.length; i++) {
			poolItems[i] = new Enemy();

		}
		pool = new ObjectPool(poolItems);

		registerClip("normal", new int[] { 0, 1, 2, 3 }, 100);
		registerClip("jump", new int[] { 2 }, 100);
		registerClip("attack", new int[] { 4, 5, 6 }, 100);
		registerClip("stopped", new int[] { 0 }, 100);
		registerClip("hurt", new int[] { 2, 7 }, 100);
		registerClip("dead", new int[] { 7, 7, 7 }, 200);

		// Identity mapping of the eight frame indices, passed to setFrames by every init.
		frameMap = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };

	}

	public static void resetAll() {
		Enemy[] itemset = (Enemy[]) pool.getItems();
		for (int i = 0; i < itemset.length; i++) {
			itemset[i].allocFrames(8, 8);

		}
	}

	@Override
	public void update() {
		if (active) {

			// hurtTimer drains at three times the frame delta. While it stays positive, the hurt
			// clip wins over every other clip.
			if (hurtTimer > 0)
				hurtTimer -= getDeltaTime() * 3;

			if (zOrder == 0) {
				velocity.x -= (speed * getDeltaTime());

				if (posX < patrolLeft) {
					zOrder = 1;
				}
			} else {
				velocity.x += speed * getDeltaTime();
				if (posX > patrolRight) {
					zOrder = 0;
				}
			}
			// Clip priority is hurt first, then any vertical motion, then no horizontal motion,
			// then walking.
			if (hurtTimer > 0) {
				setAnimation("hurt");
			} else if (velocity.y != 0) {
				setAnimation("jump");
			} else if (velocity.x == 0) {
				setAnimation("stopped");
			} else {
				setAnimation("normal");
			}
			super.update();
		}
	}

	/**
	 * With width 20 and posX 100 the box spans 103 to 120, inset by 3 on the left and top only.
	 */
	public void fillBounds(RectF bounds) {
		// a smaller hit box than the image box
		bounds.left = posX + offsetX + 3;
		bounds.right = bounds.left + width - 3;
		bounds.top = posY + offsetY + 3;
		bounds.bottom = bounds.top + height - 3;
	}

	public void init(NinjaGameScene context, Block ground, float posX,
			float posY, float left, float right) {
		super.init(context, posX, posY);
		hasHurtPlayer = false;
		this.ground = ground;
		mirrored = true;
		setFrames(frameMap, true, true, false);
		patrolLeft = left;
		patrolRight = right;

		// randomly face left or right
		if (((int) Math.floor(Math.random() * 2)) != 0) {
			zOrder = 0;
		} else {
			zOrder = 1;
		}

		// randomize speed
		switch ((int) Math.floor(Math.random() * 3)) {
		case 0:
			maxSpeed.x = 100;
			break;
		case 1:
			maxSpeed.x = 85;
			break;
		case 2:
			maxSpeed.x = 70;
			break;
		}
		maxSpeed.y = 0;

		stateIndex = 1;

		drag.x = 1f;

		width = 20;
		height = 24;
		offsetX = 0;
		offsetY = 0;

		animations = clips;
		active = true;
		visible = true;
	}

}
