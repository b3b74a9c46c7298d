/*
 * Builds the game screen into a RelativeLayout: a full-screen GL game view underneath, then level,
 * username, score and best-score text views, an ad view and an objectives view, each placed by a
 * Placement. Text sizes are taken from the height each view got once placed.
 */
package com.melverio.game.hud;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.ninjarun.GameView;
import com.melverio.game.ninjarun.ObjectivesView;
import com.melverio.game.ninjarun.R;
import com.melverio.game.cache.TypefaceHelper;
import com.melverio.opengl2d.view.OpenglView;

public class GameHud extends LayoutBuilder{

	/**
	 * Arguments are fractionX, fractionY, width and height, measured against SIZE_200_400.
	 */
	Placement levelRect = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, 185, 46, 230, 30));
	/**
	 * Measured on the current screen instead: fractionX is a third of the width, fractionY a
	 * seventh of the height, and the box is 6/9 of the width by 5/6 of the height.
	 */
	Placement objectivesRect = new Placement(new ScaledRect(ScreenSize.current, (int)(ScreenSize.current.getWidth()/3.f), (int)(ScreenSize.current.getHeight()/7.f),  (int)(ScreenSize.current.getWidth()*6.f/9.f), (int)(ScreenSize.current.getHeight()*5.f/6.f)));
	Placement titleRect = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, 185, 165, 230, 40));
	Placement usernameRect = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, 216, 42, 175, 30));
	Placement scoreRect = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, 222, 67, 175, 30));
	Placement bestScoreRect = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, 222, 87, 175, 30));
	
	public GameHud(Activity activity){
		super(activity, true);
		// Loads the typeface in the constructor, ahead of the applyToTextView calls in populate.
		TypefaceHelper.loadTypeface(activity, "Arial_Black.TTF");
	}
	
	@Override
	public void populate(RelativeLayout container) {

		// Added first, so the views added after it are drawn above the game view.
		OpenglView gameView = new GameView(activity);
		gameView.setId(R.id.game_view);
		addPositioned(container, gameView, Placement.fullScreen());
		
		TextView levelText = new TextView(activity);
		levelText.setGravity(Gravity.TOP | Gravity.LEFT);
		levelText.setTextColor(0xff4a5484);
		levelText.setText("");
		levelText.setId(R.id.level_text);
		TypefaceHelper.applyToTextView(levelText);
		addPositioned(container, levelText, levelRect);
		// Size is read after adding the view, whose layout params exist only then; a 44 px high
		// box gives 44/2.2 = 20, in sp since no unit is passed.
		levelText.setTextSize((int) (levelText.getLayoutParams().height/2.2f));
		
		UsernameEdit.setDefaultHint("Tap here to input");
		UsernameEdit usernameText = new UsernameEdit(activity, true);
		usernameText.setBackgroundColor(Color.TRANSPARENT);
		usernameText.setTextColor(0xff4a5484);
		usernameText.setSingleLine();
		usernameText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		TypefaceHelper.applyToTextView(usernameText);
		usernameText.setId(R.id.text_username);
		// Hidden at start, like the objectives view below, until made visible elsewhere.
		usernameText.setVisibility(View.GONE);
		addPositioned(container, usernameText, usernameRect);
		// Here the size is set in pixels, unlike the sp sizes of the other text views.
		usernameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (usernameText.getLayoutParams().height/2.2f));
		
		TextView scoreText = new TextView(activity);
		scoreText.setGravity(Gravity.TOP | Gravity.LEFT);
		scoreText.setTextColor(0xff444547);
		scoreText.setText("");
		scoreText.setId(R.id.text_score);
		TypefaceHelper.applyToTextView(scoreText);
		addPositioned(container, scoreText, scoreRect);
		scoreText.setTextSize((int) (scoreText.getLayoutParams().height/2.2f));
		
		TextView bestScoreText = new TextView(activity);
		bestScoreText.setGravity(Gravity.TOP | Gravity.LEFT);
		bestScoreText.setTextColor(0xff444547);
		bestScoreText.setText("");
		bestScoreText.setId(R.id.text_bestscore);
		TypefaceHelper.applyToTextView(bestScoreText);
		addPositioned(container, bestScoreText, bestScoreRect);
		bestScoreText.setTextSize((int) (bestScoreText.getLayoutParams().height/2.2f));
		
		//centered horizontally, at the bottom
		addAdView(container, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		ObjectivesView objectivesView = new ObjectivesView(activity);
		objectivesView.setId(R.id.objectives_view);
		addPositioned(container, objectivesView, objectivesRect);
		objectivesView.setVisibility(View.GONE);
	}

	
}
