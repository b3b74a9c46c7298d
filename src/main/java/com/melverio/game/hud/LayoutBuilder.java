/*
 * Base for screens built in code: buildLayout makes a full-size RelativeLayout and hands it to the
 * subclass's populate, which adds views through the helpers here. Each view is placed by a
 * Placement, and its resolved offsets become left and top margins. The horizontal flag is passed
 * through to swap the screen axes.
 */
package com.melverio.game.hud;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melverio.game.engine.BitmapCache;
import com.melverio.game.ninjarun.R;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public abstract class LayoutBuilder {
	protected Activity activity;
	/**
	 * Passed to Placement.resolveX and resolveY, where true measures X against the screen height
	 * and Y against its width.
	 */
	protected boolean horizontal;
	protected Resources resources;

	public LayoutBuilder(Activity activity, boolean horizontal) {
		this.activity = activity;
		this.resources = activity.getResources();
		this.horizontal = horizontal;
	}

	protected StateListDrawable createButtonDrawable(int res, int press) {
		StateListDrawable sd = new StateListDrawable();
		Bitmap rb = BitmapCache.loadBitmap(resources, res);
		Bitmap pb = BitmapCache.loadBitmap(resources, press);

		// The pressed state must be added first: a StateListDrawable uses the first matching
		// entry, and the empty state set matches every state, so adding it first would hide the
		// pressed image.
		sd.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(pb));
		sd.addState(new int[0], new BitmapDrawable(rb));
		return sd;
	}

	public View buildLayout() {
		RelativeLayout l = new RelativeLayout(activity);
		l.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		populate(l);
		return l;
	}

	public abstract void populate(RelativeLayout l);

	protected View addImage(RelativeLayout layout, Placement placement) {
		ImageView v = new ImageView(activity);
		addPositioned(layout, v, placement);
		return v;

	}

	protected RelativeLayout.LayoutParams createLayoutParams(Placement placement) {
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(placement.getWidth(), placement.getHeight());
		// Only the left and top margins are set, so positions are offsets from the layout's
		// top-left corner.
		p.setMargins(placement.resolveX(horizontal), placement.resolveY(horizontal), 0, 0);
		return p;
	}

	protected void addAdView(RelativeLayout layout, int rule1, int rule2) {
		AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Callers pass two RelativeLayout rules, such as parent left and parent bottom, to pin the
		// banner to a corner.
		rl.addRule(rule1);
		rl.addRule(rule2);
		adView.setLayoutParams(rl);
		adView.setId(R.id.ad_area);
		layout.addView(adView);
	}

	protected void addPositioned(RelativeLayout layout, View view, Placement place) {
		view.setLayoutParams(createLayoutParams(place));
		layout.addView(view);
	}

}
