/*
 * Thrown stars served from a pool of 100 built by createPool. obtain sets the position and a
 * horizontal speed that also becomes the speed cap, and recycle deactivates a star and returns it.
 * While active, each update emits a sparkle about every 83 ms and stops the star once it is far
 * enough to the right of the player.
 */
package com.melverio.game.ninjarun.sprite;

import com.melverio.game.engine.ObjectPool;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.config.ScreenScale;

public class Shuriken extends Sprite {

	private float flashTimer = 0;
	private static ObjectPool pool;

	private Shuriken() {
	}

	public static Shuriken obtain(NinjaGameScene game, SpriteGroup sparkGroup, float x, float y, float vx) {
		Shuriken shuriken = (Shuriken) pool.acquire();
		shuriken.init(game, sparkGroup, x, y, vx);
		return shuriken;
	}

	public static void recycle(Shuriken shuriken) {
		shuriken.active = false;
		pool.release(shuriken);
	}

	public static void resetFrames(NinjaGameScene game) {

		Shuriken[] shurikens = (Shuriken[]) pool.getItems();

		// Writes one frame id into the scene's shared one-element array and loads it into every
		// pooled star, unanimated and unmirrored.
		NinjaGameScene.frameIds[0] = 51;
		for (int i = 0; i < shurikens.length; i++) {
			shurikens[i].initFrames(game, NinjaGameScene.frameIds, false, false, false);
		}
	}

	public static void createPool() {
		Shuriken[] shurikens = new Shuriken[100];
		for (int i = 0; i < shurikens.length; i++) {
			shurikens[i] = new Shuriken();
		}
		pool = new ObjectPool(shurikens);
	}

	@Override
	public void update() {

		if (active) {
			if (flashTimer > 0) {
				flashTimer -= getDeltaTime() * 3;
			}

			if (flashTimer <= 0 && active) {
				flashTimer = 0.25f;
				game.sparkles.setPosition(posX, posY + 2, 0, 0);
				game.sparkles.start(1, 1);
			}

			// gone once it is well past the right edge of the screen
			if (posX > NinjaGameScene.player.posX + ScreenScale.scale * 1.5) {
				stop();
			}
			super.update();
		}
	}

	public void init(NinjaGameScene game, SpriteGroup sparkGroup, float x, float y, float speed) {

		super.init(game, x, y);

		width = 8;
		height = 8;
		offsetX = 0;
		offsetY = 0;
		velocity.x = speed;
		maxSpeed.x = speed;
		active = true;
	}
}
