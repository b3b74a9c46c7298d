/*
 * Control panel button that sets the static NinjaGameScene.isPaused flag, calls its ControlPanel's
 * pause and then plays a random cover sound; OptionOffButton undoes both.
 */
package com.melverio.game.ninjarun.ui;

import android.graphics.RectF;

import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;

class OptionOnButton extends Button {
	final ControlPanel menu;

	OptionOnButton(ControlPanel controlPanel, Sprite normal, Sprite selected,
				  float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = controlPanel;
	}

	@Override
	public void update() {
		// The flag is set before the panel's pause runs.
		NinjaGameScene.isPaused = true;
		menu.pause();
		
		CoverActivity.playRandomSound(null);
	}
}
