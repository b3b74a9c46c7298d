package com.melverio.game.ninjarun;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the game
 */
class ViewTouchListener implements View.OnTouchListener{
	/**
	 * The view is kept so each event reads view.touchHandler at dispatch time; init() assigns it before
	 * this listener is attached.
	 */
	ViewTouchListener(GameView view){
		this.view = view;
	}

	
	private final GameView view;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.touchHandler.handle(event);
		// Returning true consumes the event, so the view keeps receiving the rest of the gesture
		// after ACTION_DOWN.
		return true;
	}
}
