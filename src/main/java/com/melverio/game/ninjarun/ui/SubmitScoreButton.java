/*
 * Game-over page button that submits the current NinjaGameScene.score through ScoreBoard.submit
 * and then plays a random cover sound; GameOverMenu places it at the same spot as scoreButton.
 */
package com.melverio.game.ninjarun.ui;

import android.app.Activity;
import android.graphics.RectF;

import com.melverio.api.scoreclient.ui.ScoreBoard;
import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.GameActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;

class SubmitScoreButton extends Button {
	final GameOverMenu menu;

	SubmitScoreButton(GameOverMenu gameOverMenu, Sprite normal, Sprite selected,
			float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = gameOverMenu;
	}

	@Override
	public void update() {
		// The context is cast to both Activity and GameActivity, so it must be a GameActivity; the
		// score is read when the button is pressed, not when the page is built.
		ScoreBoard.submit((Activity)(NinjaGameScene.context), null, 0, NinjaGameScene.score, (GameActivity)(NinjaGameScene.context));
		CoverActivity.playRandomSound(null);	
	}
}
