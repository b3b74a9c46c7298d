/*
 * Game-over page button, held as scoreButton and hidden at start, that opens the score board
 * through ScoreBoard.show and then plays a random cover sound.
 */
package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.api.scoreclient.ui.ScoreBoard;
import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.GameActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;

class ShowScoreButton extends Button {
	final GameOverMenu menu;

	ShowScoreButton(GameOverMenu gameOverMenu, Sprite normal, Sprite selected,
			float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = gameOverMenu;
	}

	@Override
	public void update() {
		
		// The cast needs NinjaGameScene.context to be a GameActivity, not just any Activity.
		ScoreBoard.show((GameActivity)(NinjaGameScene.context), null, 0, true);
		CoverActivity.playRandomSound(null);	
	}
}
