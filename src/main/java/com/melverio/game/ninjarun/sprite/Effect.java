/*
 * Serves effect sprites from a fixed pool of 50 built once by createPool, which must run first;
 * obtain places one at a position, and recycle deactivates it and hands it back.
 */
package com.melverio.game.ninjarun.sprite;

import com.melverio.game.engine.ObjectPool;
import com.melverio.game.ninjarun.NinjaGameScene;

public class Effect extends Sprite {

	private static ObjectPool pool;

	private Effect() {
	}

	public static Effect obtain(NinjaGameScene game, float x, float y) {
		Effect effect = (Effect) pool.acquire();
		effect.init(game, x, y);
		return effect;
	}

	public static void recycle(Effect effect) {
		effect.active = false;
		pool.release(effect);
	}

	public static void createPool() {
		Effect[] effects = new Effect[50];
		for (int i = 0; i < effects.length; i++) {
			effects[i] = new Effect();
		}
		pool = new ObjectPool(effects);
	}

	public static void resetPool() {
		Effect[] effects = ((Effect[]) pool.getItems());
		for (int i = 0; i < effects.length; i++) {
			// A zero mirrored count allocates nothing, so only the one-slot frame array is
			// replaced.
			effects[i].allocFrames(1, 0);
		}
	}


	@Override
	public void init(NinjaGameScene game, float x, float y) {
		super.init(game, x, y);
	}
}
