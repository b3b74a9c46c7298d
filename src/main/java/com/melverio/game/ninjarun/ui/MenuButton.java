package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.GameActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;

/**
 * Game Menu Button: Go back to the main screen.
 *
 * */

class MenuButton extends Button {
	final ControlPanel menu;

	MenuButton(ControlPanel controlPanel, Sprite normal, Sprite selected, float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = controlPanel;
	}

	@Override
	public void update() {
		// Stops and then resumes the game before sending postHideObjectives. Unlike NewGameButton, no
		// best score is saved.
		menu.game.hideActiveMenu();
		menu.game.resume();
		((GameActivity) NinjaGameScene.context).postHideObjectives();
		CoverActivity.playRandomSound(null);	
	}
}
