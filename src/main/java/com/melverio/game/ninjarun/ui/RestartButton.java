/*
 * Control panel button that resumes the panel, hides the game's active menu, resumes the game and
 * then plays a random cover sound. It starts no new game and saves no score; NewGameButton is the
 * one that does those.
 */
package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.opengl2d.sprite.Sprite;

/**
 * Game Menu Button: Restart a new game.
 *
 * */

class RestartButton extends Button {
	final ControlPanel menu;

	RestartButton(ControlPanel controlPanel, Sprite normal, Sprite selected, float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = controlPanel;
	}

	@Override
	public void update() {
		// The panel resumes first, then the menu is hidden and the game resumes.
		menu.resume();
		menu.game.hideActiveMenu();
		menu.game.resume();
		CoverActivity.playRandomSound(null);
	}
}
