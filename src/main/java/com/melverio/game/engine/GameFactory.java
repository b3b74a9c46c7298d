/*
 * Chooses the handler by the running SDK level. Below Eclair it returns the single-pointer
 * handler, otherwise the multi-touch one, and both are built around the same scene.
 */
package com.melverio.game.engine;

import android.os.Build;

import com.melverio.game.ninjarun.NinjaGameScene;

/**
 * Picks the touch handler for the platform: pointer ids exist from Eclair (API 5) on.
 */
public class GameFactory {

	public static TouchHandler create(NinjaGameScene game) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			return new SingleTouchHandler(game);
		}
		return new MultiTouchHandler(game);
	}
}
