/*
 * Control panel button that clears the static NinjaGameScene.isPaused flag, calls its
 * ControlPanel's resume and then plays a random cover sound; OptionOnButton does the reverse.
 */
package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;

class OptionOffButton extends Button {
	final ControlPanel menu;

	OptionOffButton(ControlPanel controlPanel, Sprite normal, Sprite selected, float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = controlPanel;
	}

	@Override
	public void update() {
		// The flag is cleared before the panel's resume runs.
		NinjaGameScene.isPaused = false;
		menu.resume();
		
		CoverActivity.playRandomSound(null);
	}
}
