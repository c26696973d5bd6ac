// Stand-in for AppLovin MAX's interstitial ad, served by AdSlot.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final AdSlot slot;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        slot = new AdSlot(adUnitId, MaxAdFormat.INTERSTITIAL, activity);
    }

    public void setExtraParameter(String key, String value) {
    }

    public void setListener(MaxAdListener listener) {
        slot.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        slot.revenueListener = listener;
    }

    public void loadAd() {
        slot.load(false);
    }

    public boolean isReady() {
        return slot.isReady();
    }

    public void showAd() {
        slot.show();
    }
}
