// Stand-in for the cross-promotion client (its library and server are not to be had): always enabled,
// show opens a plain dialog whose box the configured AdProvider fills.
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;

public class MoreGames {

	private static AdProvider provider;

	public static void configure(Activity activity, AdProvider adProvider) {
		provider = adProvider;
	}

	public static boolean isEnabled(Context context) {
		return true;
	}

	public static void show(Activity activity) {
		LinearLayout box = new LinearLayout(activity);
		if (provider != null) {
			provider.attachAd(activity, box);
		}
		new AlertDialog.Builder(activity).setTitle("More games").setView(box)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
