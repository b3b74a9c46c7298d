// Stand-in for the ad network SDK's banner view (the real SDK is not to be had): a plain banner-sized
// box that shows "Ad" and keeps the requests it is given; it loads nothing.
package com.google.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdView extends TextView {

	public final List<AdRequest> requests = new ArrayList<AdRequest>();

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFFFD54F);
		setTextColor(0xFF000000);
		setText("Ad");
	}

	public void loadAd(AdRequest request) {
		requests.add(request);
	}
}
