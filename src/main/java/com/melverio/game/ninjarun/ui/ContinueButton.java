package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.opengl2d.sprite.Sprite;

class ContinueButton extends Button {
	final GameOverMenu menu;

	ContinueButton(GameOverMenu gameOverMenu, Sprite normal, Sprite selected,
			float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = gameOverMenu;
	}

	@Override
	public void update() {
		// GameOverMenu uses this as mainMenuButton. Pressing it plays the sound, then returns to
		// the cover screen through the owning menu's game.
		CoverActivity.playRandomSound(null);	
		menu.game.returnToCover();
	}
}
