// Stand-in for what AppLovin MAX's full-screen ads share, served by AdSlot.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

abstract class FullscreenAd {
    final AdSlot slot;

    FullscreenAd(String adUnitId, MaxAdFormat format, Activity activity) {
        slot = new AdSlot(adUnitId, format, activity);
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
