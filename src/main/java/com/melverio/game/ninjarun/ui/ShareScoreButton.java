package com.melverio.game.ninjarun.ui;

import android.app.Activity;
import android.graphics.RectF;

import com.melverio.api.promptclient.share.PostImage;
import com.melverio.api.promptclient.share.ShareDialog;
import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.opengl2d.sprite.Sprite;

class ShareScoreButton extends Button {
	final GameOverMenu menu;

	ShareScoreButton(GameOverMenu gameOverMenu, Sprite normal, Sprite selected, float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = gameOverMenu;
	}

	@Override
	public void update() {
		// Opens the share dialog with the image loaded from "post.jpg". NinjaGameScene.context
		// must be an Activity, or the cast throws. GameOverMenu uses this as its shareButton.
		ShareDialog.show((Activity)(NinjaGameScene.context), PostImage.load(NinjaGameScene.context, "post.jpg"));		
		CoverActivity.playRandomSound(null);
	}
}
