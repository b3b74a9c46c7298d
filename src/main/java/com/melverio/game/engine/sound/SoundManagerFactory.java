/*
 * Picks the SoundManager singleton when sound is enabled in the game preferences, otherwise a new
 * silent player.
 */
package com.melverio.game.engine.sound;

import android.content.Context;

import com.melverio.game.ninjarun.config.GamePrefs;

public class SoundManagerFactory {

	public static SoundPlayer create(Context context) {
		if (GamePrefs.isSoundEnabled(context)) {
			return SoundManager.getInstance(context);
		}
		return new SilentSoundManager();
	}

	
}
