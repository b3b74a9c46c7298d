// Stand-in for the cross-promotion client (its library is not to be had): what fills the more-games
// dialog's ad box.
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.widget.LinearLayout;

public interface AdProvider {

	void attachAd(Activity activity, LinearLayout container);
}
