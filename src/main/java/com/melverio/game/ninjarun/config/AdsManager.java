/*
 * Loads banner ads through the ads library. showAds requests an ad for the ad view already in the
 * activity layout. attachAd, the AdProvider entry point, creates a banner, centers it in the given
 * container and loads it. Both paths share applyAdRequest.
 */
package com.melverio.game.ninjarun.config;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.melverio.api.promptclient.more.AdProvider;
import com.melverio.game.ninjarun.R;
import com.google.ads.AdView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;

import java.util.HashSet;
import java.util.Set;

public class AdsManager implements AdProvider {
    /**
     * Filled once at class load and passed to every ad request as its test devices.
     */
    public static final Set testDeviceIds = new HashSet();
    static {
        testDeviceIds.add("....");
        testDeviceIds.add("....");
    }



    /**
     * Single shared instance for callers that need an AdProvider object.
     */
    public static final AdsManager instance = new AdsManager();
    public static void showAds(Activity activity){
        AdView ad = activity.findViewById(R.id.ad_area);
        applyAdRequest(ad);
    }

    private static void applyAdRequest(AdView ad){

        AdRequest req = new AdRequest();
        req.setTesting(false);
        req.setTestDevices(testDeviceIds);
        ad.loadAd(req);
    }

    private void addAdView(Activity activity, LinearLayout ad_container){
        AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ad_container.setGravity(Gravity.CENTER_HORIZONTAL);

        ad_container.addView(adView, layoutParams);

        applyAdRequest(adView);
    }
    @Override
    public void attachAd(Activity activity, LinearLayout ad_container) {
        addAdView(activity, ad_container);
    }


}
