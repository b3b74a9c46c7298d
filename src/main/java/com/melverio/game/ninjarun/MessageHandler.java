/*
 * Runs activity-side actions for integer message codes: starting a round, showing or hiding the
 * objectives panel, and showing or hiding the game-over scores, with the ad area toggled
 * alongside. A code with no matching case does nothing.
 */
package com.melverio.game.ninjarun;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melverio.game.ninjarun.config.AdsManager;

/** This handler notifies the game about
 * messages from the main activity.
 *
 */
class MessageHandler extends Handler{
	MessageHandler(GameActivity activity){
		this.activity = activity;
	}
	
	static final int START_GAME = 0;
	static final int SHOW_SCORES = 1;
	static final int HIDE_SCORES = 2;
	static final int SHOW_OBJECTIVES = 3;
	static final int HIDE_OBJECTIVES = 4;

	final GameActivity activity;
	

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case START_GAME:
			// Pauses first, leaves tutorial mode, then starts; an ad is requested while the ad
			// area is set hidden.
			activity.game.pause();
			activity.game.setTutorial(false);
			activity.game.startGame();

            AdsManager.showAds(activity);


            activity.setAdVisible(false);
			break;

        case SHOW_OBJECTIVES:
            ObjectivesView view = activity.findViewById(R.id.objectives_view);
            // bind runs before the view is made visible so onDraw has the scene and check icons.
            view.bind(activity.game);
            view.setVisibility(View.VISIBLE);
            break;

        case HIDE_OBJECTIVES:
            view = activity.findViewById(R.id.objectives_view);
            view.setVisibility(View.GONE);
            break;

		case SHOW_SCORES:
			activity.game.gameOverMenu.showScores();
			activity.setAdVisible(true);
			break;
			
		case HIDE_SCORES:
			activity.game.gameOverMenu.hideScores();
			activity.setAdVisible(false);
			break;

		}
	}
}
