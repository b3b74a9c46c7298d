/*
 * Lays out the main menu in a reference frame 400 wide and 200 tall, since SIZE_200_400 swaps its
 * arguments. The constructor measures the play, score and more-games bitmaps at 60% size to space
 * them down the left side, and it sizes the share and sound slots. populate then stacks the
 * background, buttons, a name field and a banner ad. Placements read ScreenSize.current when
 * built, so the constructor must run after that is set.
 */
package com.melverio.game.hud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.cache.TypefaceHelper;
import com.melverio.game.engine.BitmapCache;
import com.melverio.game.ninjarun.CoverActivity;
import com.melverio.game.ninjarun.R;
import com.melverio.game.ninjarun.config.ScreenScale;

public class MainMenuLayout extends LayoutBuilder {

	public MainMenuLayout(Activity activity) {
		super(activity, true);

		TypefaceHelper.loadTypeface(activity, "Arial_Black.TTF");

		Bitmap r = BitmapCache.loadBitmap(activity.getResources(), R.drawable.play);

		int buttonWidth = 0;
		int buttonHeight = 0;

		int w = (int) (r.getWidth() * 0.6f);
		buttonWidth = Math.max(buttonWidth, w);
		int h = (int) (r.getHeight() * 0.6f);
		buttonHeight += h;

		r = BitmapCache.loadBitmap(activity.getResources(), R.drawable.score);
		w = (int) (r.getWidth() * 0.6f);
		buttonWidth = Math.max(buttonWidth, w);
		h = (int) (r.getHeight() * 0.6f);
		buttonHeight += h;

		r = BitmapCache.loadBitmap(activity.getResources(), R.drawable.more_game);
		w = (int) (r.getWidth() * 0.6f);
		buttonWidth = Math.max(buttonWidth, w);
		h = (int) (r.getHeight() * 0.6f);
		buttonHeight += h;

		// What the three buttons leave of 150 reference units is split into four gaps; heights of
		// 30 each give (150 - 90) / 4 = 15, and a total above 150 makes the gap negative.
		int gap = 150 - buttonHeight;
		gap /= 4;

		final int paddingX = 40;
		int paddingY = 15;

		// With gap 15 and heights of 30, play starts at y = 30, score at 30 + 30 + 15 = 75 and
		// more games at 120.
		paddingY += gap;

		r = BitmapCache.loadBitmap(activity.getResources(), R.drawable.play);
		int width = (int) (r.getWidth() * 0.6f);
		int height = (int) (r.getHeight() * 0.6f);
		playSlot = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, paddingX, paddingY, width, height));
		paddingY += height;

		paddingY += gap;

		r = BitmapCache.loadBitmap(activity.getResources(), R.drawable.score);
		width = (int) (r.getWidth() * 0.6f);
		height = (int) (r.getHeight() * 0.6f);
		scoreSlot = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, paddingX + 20, paddingY, width, height));
		paddingY += height;

		paddingY += gap;

		r = BitmapCache.loadBitmap(activity.getResources(), R.drawable.more_game);
		width = (int) (r.getWidth() * 0.6f);
		height = (int) (r.getHeight() * 0.6f);
		moreGameSlot = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, paddingX + 20, paddingY, width, height));
		paddingY += height;

		r = BitmapCache.loadBitmap(activity.getResources(), R.drawable.share_orig);
		width = (int) (r.getWidth() * 0.6f * 1.4f);
		height = (int) (r.getHeight() * 0.6f * 1.4f);
		// Share is enlarged 1.4 times beyond the 60% scale and placed near the top-left corner.
		shareSlot = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, 5, 5, width, height));
		paddingY += gap;

		r = BitmapCache.loadBitmap(activity.getResources(), R.drawable.sound_off);
		width = (int) (r.getWidth() * 0.6f * 0.8f);
		height = (int) (r.getHeight() * 0.6f * 0.8f);
		// The sound slot is shrunk to 80% and sits 5 units above the bottom edge of the 200-unit
		// reference height.
		soundSlot = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, (int) ScreenScale.scale, ScreenSize.SIZE_200_400.getHeight() - height - 5, width, height));

	}

	private void addIcon(int id, Placement placement, RelativeLayout layout) {
		ImageView icon = new ImageView(activity);
		icon.setId(id);
		addPositioned(layout, icon, placement);
	}

	private void addButton(String title, int id, Placement placement, RelativeLayout layout, int res, int press) {

		TextView play = new TextView(activity);
		play.setBackgroundDrawable(createButtonDrawable(res, press));
		play.setGravity(Gravity.CENTER);

		play.setId(id);
		addPositioned(layout, play, placement);
	}

	@Override
	public void populate(RelativeLayout layout) {

		// Views added later draw on top, so the background goes first.
		View bg = addImage(layout, Placement.fullScreen());
		bg.setBackgroundResource(R.drawable.main_menu);

		addButton("", R.id.btn_play, playSlot, layout, R.drawable.play, R.drawable.play_over);
		addButton("", R.id.btn_score, scoreSlot, layout, R.drawable.score, R.drawable.score_over);
		// The highlight icon shares the more-games slot and is added before that button, so the
		// button draws over it.
		addIcon(R.id.btn_moregame_highlighted_anim, moreGameSlot, layout);
		addButton("", R.id.btn_moregame, moreGameSlot, layout, R.drawable.more_game, R.drawable.more_game_over);
		addButton("", R.id.btn_share, shareSlot, layout, R.drawable.share, R.drawable.share);

		// Both sound buttons occupy one slot, with the off button drawn above; each shows the
		// other image when pressed.
		addButton("", R.id.btn_sound_on, soundSlot, layout, R.drawable.sound_on, R.drawable.sound_off);
		addButton("", R.id.btn_sound_off, soundSlot, layout, R.drawable.sound_off, R.drawable.sound_on);

		// A scale factor of 1.6 gives 18 and 3.2 gives 24; this size is replaced once the field is
		// placed.
		float f = CoverActivity.scaleFactor / 1.6f;
		float fontSize = 18.0f + (6.0f * (f - 1.0f));

		UsernameEdit.setDefaultHint("Tap to input your name");

		UsernameEdit usernameEdit = new UsernameEdit(activity, true);
		usernameEdit.setBackgroundColor(Color.TRANSPARENT);
		usernameEdit.setTextColor(0xff4a5484);
		usernameEdit.setTextSize((int) (fontSize));
		usernameEdit.setSingleLine();
		usernameEdit.setGravity(Gravity.CENTER);
		usernameEdit.setOnKeyListener(null);

		TypefaceHelper.applyToTextView(usernameEdit);

		nameSlot = new Placement(new ScaledRect(ScreenSize.SIZE_200_400, 190, 15, 190, 30));

		usernameEdit.setId(R.id.text_username);

		addPositioned(layout, usernameEdit, nameSlot);
		// The final text size follows the placed height: a resolved height of 66 gives 30.
		usernameEdit.setTextSize((int) (usernameEdit.getLayoutParams().height / 2.2f));

		addAdView(layout, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	Placement nameSlot;
	Placement playSlot;
	Placement scoreSlot;
	Placement moreGameSlot;
	Placement shareSlot;
	Placement soundSlot;
}
