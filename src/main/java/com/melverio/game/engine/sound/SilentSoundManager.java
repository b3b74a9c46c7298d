/*
 * SoundPlayer that plays nothing: play always returns stream id 0 and both pause methods are
 * empty.
 */
package com.melverio.game.engine.sound;

public class SilentSoundManager implements SoundPlayer{

	@Override
	public int play(SoundEffect se) {
		return 0;
	}

	@Override
	public void pauseAll() {
		
	}

	@Override
	public void pause(SoundEffect soundEffect) {
		
	}
	

}
