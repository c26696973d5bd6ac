// Stand-in for AppLovin MAX's interstitial ad, served by AdSlot.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL, activity);
    }

    /**
     * Ignores both arguments, where MAX applies them to the ad.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void setListener(MaxAdListener listener) {
        slot.listener = listener;
    }
}
