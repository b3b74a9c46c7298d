/*
 * Control panel button that opens the share dialog with the image loaded from "post.jpg" and then
 * plays a random cover sound. It runs the same steps as ShareScoreButton but belongs to a
 * ControlPanel instead of the game-over page.
 */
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

/**
 * Game Menu Button: Share your score.
 *
 * */

class ShareButton extends Button {
	final ControlPanel menu;

	ShareButton(ControlPanel controlPanel, Sprite normal, Sprite selected, float x, float y, RectF rect, boolean pressed, PlayerAction action) {
		super(normal, selected, x, y, rect, pressed, action);
		menu = controlPanel;
	}

	@Override
	public void update() {
		// NinjaGameScene.context must be an Activity for the cast; the image is loaded again on
		// every press.
		ShareDialog.show((Activity)(NinjaGameScene.context), PostImage.load(NinjaGameScene.context, "post.jpg"));		
		CoverActivity.playRandomSound(null);
	}
}
