package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.GameActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;

/**
 * Game Menu Button: Create a new game.
 *
 * */

class NewGameButton extends Button {
	final ControlPanel menu;

	NewGameButton(ControlPanel controlPanel, Sprite normal, Sprite selected, float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = controlPanel;
	}

	@Override
	public void update() {
		// Same steps as StartGameButton without postHideScores: stop, save best score, then
		// postStartGame. The context must be a GameActivity.
		menu.game.hideActiveMenu();
		menu.game.saveBestScore();
		((GameActivity) NinjaGameScene.context).postStartGame();
		CoverActivity.playRandomSound(null);	
	}
}
