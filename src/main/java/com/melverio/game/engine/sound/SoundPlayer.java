/*
 * Common interface of SoundManager and SilentSoundManager.
 */
package com.melverio.game.engine.sound;

public interface SoundPlayer {

	public int play(SoundEffect se);

	public void pauseAll();

	public void pause(SoundEffect soundEffect);

}
