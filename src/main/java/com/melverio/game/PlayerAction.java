/*
 * Player actions, each carrying an enabled flag that starts false and is shared process-wide.
 */
package com.melverio.game;

public enum PlayerAction {
	Speedup, Jump, NinjaStar, TutorialStartGame, PauseGame,

	notUsed;

	private boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}
}
