/*
 * Passes each MotionEvent's raw action and first-pointer coordinates to the scene, always as
 * pointer id 0.
 */
package com.melverio.game.engine;

import android.view.MotionEvent;

import com.melverio.game.ninjarun.NinjaGameScene;

public class SingleTouchHandler extends TouchHandler {

	public SingleTouchHandler(NinjaGameScene game) {
		super(game);
	}

	@Override
	public void handle(MotionEvent e) {
		game.handleTouch(e.getAction(), e.getX(), e.getY(), 0);
	}

}
