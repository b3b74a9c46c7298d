/*
 * Runs the AnimationDrawable background of CoverActivity's moreGameView, with a ClassCastException
 * if that background is any other drawable type.
 */
package com.melverio.game.ninjarun;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {

	final CoverActivity activity;

	AnimationStarter(CoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((AnimationDrawable) activity.moreGameView.getBackground()).run();
	}

}
