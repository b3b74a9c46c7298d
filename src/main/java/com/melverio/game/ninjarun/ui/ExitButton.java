package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;

/**
 * Game Menu Button: Exit the game and head out to the cover screen.
 *
 * */

class ExitButton extends Button {
	final ControlPanel menu;

	ExitButton(ControlPanel controlPanel, Sprite normal, Sprite selected, float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = controlPanel;
	}

	@Override
	public void update() {
		// The player is deactivated before the game is stopped and the cover screen shown. The
		// sound plays after the switch.
		NinjaGameScene.player.active = false;
		menu.game.hideActiveMenu();
		menu.game.returnToCover(); // Switch to the cover screen.
		CoverActivity.playRandomSound(null);
	}
}
