package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.GameActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;

class StartGameButton extends Button {
	final GameOverMenu menu;

	StartGameButton(GameOverMenu gameOverMenu, Sprite normal, Sprite selected,
			float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = gameOverMenu;
	}

	@Override
	public void update() {
		// The game is stopped before the best score is saved. The activity then gets
		// postHideScores and then postStartGame, in that order.
		menu.game.hideActiveMenu();
		menu.game.saveBestScore();
		((GameActivity) NinjaGameScene.context).postHideScores();
		((GameActivity) NinjaGameScene.context).postStartGame();
		CoverActivity.playRandomSound(null);	
	}
}
