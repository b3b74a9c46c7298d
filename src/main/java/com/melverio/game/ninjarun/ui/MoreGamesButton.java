/*
 * Game-over page button that sets up the MoreGames screen with the current activity and
 * AdsManager.instance, shows it, and then plays a random cover sound. NinjaGameScene.context must
 * be an Activity for either cast.
 */
package com.melverio.game.ninjarun.ui;

import android.app.Activity;
import android.graphics.RectF;

import com.melverio.api.promptclient.more.MoreGames;
import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.config.AdsManager;
import com.melverio.opengl2d.sprite.Sprite;

class MoreGamesButton extends Button {
	final GameOverMenu menu;

	MoreGamesButton(GameOverMenu gameOverMenu, Sprite normal, Sprite selected,
			float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = gameOverMenu;
	}

	@Override
	public void update() {
		// configure runs again on every press, right before show.
		MoreGames.configure((Activity) NinjaGameScene.context, AdsManager.instance);
		MoreGames.show((Activity) NinjaGameScene.context);		
		CoverActivity.playRandomSound(null);
	}
}
