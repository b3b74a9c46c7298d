/*
 * Turns raw MotionEvent actions into handleTouch calls on the game scene, reporting secondary
 * pointer down and up actions as plain ACTION_DOWN and ACTION_UP for the pointer they concern.
 */
package com.melverio.game.engine;

import android.view.MotionEvent;

import com.melverio.game.ninjarun.NinjaGameScene;

/**
 * Forwards pointer ids 0 to 2 to game.handleTouch as down, move and up.
 */
public class MultiTouchHandler extends TouchHandler {


	public MultiTouchHandler(NinjaGameScene game) {
		super(game);
	}

	@Override
	public void handle(MotionEvent e) {
		// getAction is not masked, so the pointer index stays in bits 8 and up and each index
		// needs its own case; actions with no case are dropped.
		switch (e.getAction() ) {
		case MotionEvent.ACTION_DOWN: {
			float x = e.getX(0);
			float y = e.getY(0);
			game.handleTouch(MotionEvent.ACTION_DOWN, x, y,  e.getPointerId(0));
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Moves report every pointer in the event, each with its own id.
			for(int i = 0; i < e.getPointerCount(); i ++){
				float x = e.getX(i);		
				float y = e.getY(i);
				game.handleTouch(MotionEvent.ACTION_MOVE, x, y, e.getPointerId(i));
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			float x = e.getX(0);
			float y = e.getY(0);
			game.handleTouch(MotionEvent.ACTION_UP, x, y,  e.getPointerId(0));
			break;
		}
		
		//multi touch:
		case MotionEvent.ACTION_POINTER_DOWN: {
			// Unmasked ACTION_POINTER_DOWN means pointer index 0; the loop picks the pointer whose
			// id is 0 and reports it as a down.
			for(int i = 0; i < e.getPointerCount(); i ++){
				if(e.getPointerId(i) == 0){
					float x = e.getX(i);		
					float y = e.getY(i);
					game.handleTouch(MotionEvent.ACTION_DOWN, x, y, e.getPointerId(i));
				}
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			for(int i = 0; i < e.getPointerCount(); i ++){
				if(e.getPointerId(i) == 0){
					float x = e.getX(i);		
					float y = e.getY(i);
					game.handleTouch(MotionEvent.ACTION_UP, x, y,  e.getPointerId(i));
				}
			}
			break;
		}
		// 261 is 1 << 8 | ACTION_POINTER_DOWN (5), a pointer going down at index 1; it is reported
		// for the pointer with id 1.
		case 261: { //pointer_down = pointer_index_shift | pointer_down 
			for(int i = 0; i < e.getPointerCount(); i ++){
				if(e.getPointerId(i) == 1){
					float x = e.getX(i);		
					float y = e.getY(i);
					game.handleTouch(MotionEvent.ACTION_DOWN, x, y,  e.getPointerId(i));
				}
			}
			break;
		} 
		case 262: { //pointer_up = pointer_index_shift | pointer_up 
			for(int i = 0; i < e.getPointerCount(); i ++){
				if(e.getPointerId(i) == 1){
					float x = e.getX(i);		
					float y = e.getY(i);
					game.handleTouch(MotionEvent.ACTION_UP, x, y, e.getPointerId(i));
				}
			}
			break;
		}
		// 517 is 2 << 8 | 5, the same for index 2, matched against pointer id 2.
		case 517: { //pointer_down = pointer_index_shift | pointer_down 
			for(int i = 0; i < e.getPointerCount(); i ++){
				if(e.getPointerId(i) == 2){
					float x = e.getX(i);		
					float y = e.getY(i);
					game.handleTouch(MotionEvent.ACTION_DOWN, x, y, e.getPointerId(i));
				}
			}
			break;
		}  
		case 518: { //pointer_up = pointer_index_shift | pointer_up 
			for(int i = 0; i < e.getPointerCount(); i ++){
				if(e.getPointerId(i) == 2){
					float x = e.getX(i);		
					float y = e.getY(i);
					game.handleTouch(MotionEvent.ACTION_UP, x, y,  e.getPointerId(i));
				}
			}
			break;
		}
	} 
	}
}
