/*
 * Particle-style emitter that owns a fixed list of plain sprites built by createSprites, each with
 * an image picked at random. start arms one burst; on the next tick the group moves its live
 * sprites, then emits up to count of them at the spawn point with random spread, velocity and
 * spin, reusing them round-robin. The group runs until its interval passes on a timer drained at
 * three times real speed, and then stop hides all its sprites. tick must be called every frame,
 * and draw renders only while running.
 */
package com.melverio.game.ninjarun.sprite;

import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.view.GlRenderHelper;

import java.util.ArrayList;

public class SpriteGroup {

	private ArrayList sprites;
	protected boolean started;
	public float spawnX, spawnY;
	public float spreadX, spreadY;
	public int count;
	public float interval;
	public Vec2 velocityMin = new Vec2();
	public Vec2 velocityMax = new Vec2();
	public Vec2 drag = new Vec2();
	public float angleMin, angleMax;
	public float accel;
	public boolean running;
	protected NinjaGameScene game;
	protected int nextIndex;
	protected float spawnTimer;
	private boolean pendingEmit;

	public SpriteGroup() {
		this(0, 0);
	}

	public SpriteGroup(float x, float y) {
		spawnX = x;
		spawnY = y;
		spreadX = 0;
		spreadY = 0;

		velocityMin.x = -100;
		velocityMin.y = -100;
		velocityMax.x = 100;
		velocityMax.y = 100;
		drag.x = 0;
		drag.y = 0;

		angleMin = -360;
		angleMax = 360;
		interval = 0.1f;
		count = 0;
		started = true;
		running = false;
		pendingEmit = false;
		accel = 400;
	}

	/**
	 * Each sprite loads its randomly chosen id through the scene's shared one-element array and
	 * starts inactive; frames[0] is read even when frames is empty, which throws if count is
	 * positive.
	 */
	public SpriteGroup createSprites(NinjaGameScene game, int[] frames, int count, boolean rotating) {
		this.game = game;
		sprites = new ArrayList();
		boolean hasFrames = frames.length > 0;
		int nFrames = 0;
		if (hasFrames) {
			nFrames = frames.length;
		}

		for (int i = 0; i < count; i++) {
			Sprite sp = new Sprite();
			sp.init(game, 0, 0);
			int idx = 0;
			if (hasFrames) {
				idx = (int) (Math.random() * nFrames);
			}
			NinjaGameScene.frameIds[0] = frames[idx];
			sp.setFrames(NinjaGameScene.frameIds, false, false, rotating);
			sp.active = false;
			sprites.add(sp);
		}

		return this;
	}

	protected void update() {

		if (running && started) {

			spawnTimer += NinjaGameScene.player.getDeltaTime() * 3;

			// Because the timer runs at triple speed, start(2, 4) keeps the group alive for about
			// 0.67 s of play.
			if (interval > 0 && spawnTimer > interval) {
				stop();
			} else {

				// the burst is emitted once after each start
				if (pendingEmit) {
					pendingEmit = false;
					int maxSpawn = 0;
					// A count of zero, or one at least the list size, emits every sprite once;
					// count 4 with 50 sprites emits 4, starting at nextIndex.
					if (count > 0 && count < sprites.size()) {
						maxSpawn = count;
					} else {
						maxSpawn = sprites.size();
					}
					maxSpawn += nextIndex;
					for (int i = nextIndex; i < maxSpawn; i++) {
						emit();
					}
				}
			}
		}
	}

	public void setVelocityX(float min, float max) {
		velocityMin.x = min;
		velocityMax.x = max;
	}

	public void setVelocityY(float min, float max) {
		velocityMin.y = min;
		velocityMax.y = max;
	}

	public void setPosition(float x, float y, float offsetX, float offsetY) {
		this.spawnX = x + offsetX;
		this.spawnY = y + offsetY;
	}

	/**
	 * count is taken from newCount only while it is still zero, so a group first started with 4
	 * keeps 4; newInterval 0 keeps the previous interval, and a negative one is made positive.
	 */
	public void start(float newInterval, int newCount) {
		running = true;
		pendingEmit = true;

		if (sprites.size() > 0) {
			started = true;
			spawnTimer = 0;
			if (count == 0) {
				count = newCount;
			}

			if (newInterval != 0) {
				interval = newInterval;
			}

			if (interval < 0) {
				interval = -interval;
			}
		}
	}

	public void setSpread(int x, int y) {
		spreadX = x;
		spreadY = y;
	}

	public void setGame(NinjaGameScene game) {
		this.game = game;
	}

	/**
	 * Existing sprites move before new ones are emitted, so a freshly emitted sprite first moves
	 * on the next tick.
	 */
	public void tick() {
		if (running) {
			updateSprites();
			update();
		}
	}

	public void draw(GlRenderHelper g) {
		if (running) {
			for (loopIndex = 0; loopIndex < sprites.size(); loopIndex++) {
				Sprite sp = (Sprite) sprites.get(loopIndex);
				sp.draw(g);
			}
		}
	}

	private static int loopIndex;

	protected void updateSprites() {
		for (int i = 0; i < sprites.size(); i++) {
			Sprite sp = (Sprite) sprites.get(i);
			if (sp == null) {
				continue;
			}

			// A sprite outside the view around the player is stopped, which zeroes its velocity
			// and deactivates it until emit reuses it.
			if (!sp.isInView(NinjaGameScene.player.posX)) {
				sp.stop();
			} else if (sp.active) {
				sp.update();
			}
		}
	}

	public void emit() {
		Sprite sp = (Sprite) sprites.get(nextIndex);
		sp.visible = true;
		sp.active = true;
		// The sprite is centered on the spawn point by half its frame size and shifted by up to
		// the spread. Velocity is the minimum plus a random share of the range, so min -100 and
		// max 100 give -100 to 100, capped at 300 horizontally and 200 vertically.
		sp.posX = (float) (spawnX - (sp.frameWidth >> 1) + Math.random() * spreadX);
		sp.posY = (float) (spawnY - (sp.frameHeight >> 1) + Math.random() * spreadY);
		sp.velocity.x = velocityMin.x;

		if (velocityMin.x != velocityMax.x) {
			sp.velocity.x += Math.random() * (velocityMax.x - velocityMin.x);
		}

		sp.maxSpeed.x = 300;
		sp.velocity.y = velocityMin.y;

		if (velocityMin.y != velocityMax.y) {
			sp.velocity.y += Math.random() * (velocityMax.y - velocityMin.y);
		}

		sp.maxSpeed.y = 200;
		sp.accel.y = accel;
		sp.rotationSpeed = angleMin;

		if (angleMin != angleMax) {
			sp.rotationSpeed += (float) (Math.random() * (angleMax - angleMin));
		}

		if (sp.rotationSpeed != 0) {
			// A spinning sprite starts at a random angle between -180 and 180.
			sp.rotation = (float) (Math.random() * 360 - 180);
		}

		sp.drag.x = drag.x;
		sp.drag.y = drag.y;
		// nextIndex wraps so the oldest sprite is reused once all have been emitted.
		nextIndex++;
		if (nextIndex >= sprites.size()) {
			nextIndex = 0;
		}
	}

	/**
	 * Hides every sprite at once, so a burst disappears when its interval ends.
	 */
	public void stop() {
		running = false;
		pendingEmit = false;
		for (loopIndex = 0; loopIndex < sprites.size(); loopIndex++) {
			Sprite sp = (Sprite) sprites.get(loopIndex);
			sp.active = false;
		}
	}

	public void setAngle(float min, float max) {
		angleMin = min;
		angleMax = max;
	}
}
