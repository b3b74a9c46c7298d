/*
 * Base for touch input strategies: holds the game scene that subclasses feed events to through
 * handle.
 */
package com.melverio.game.engine;

import android.view.MotionEvent;

import com.melverio.game.ninjarun.NinjaGameScene;

public abstract class TouchHandler {

	protected NinjaGameScene game;
	
	public TouchHandler(NinjaGameScene game){
		this.game = game;
	}
	
	public abstract void handle(MotionEvent e);
}
