// Stand-in for AppLovin MAX's banner view, served by AdSlot: each load is an impression.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends TextView {
    private static final long REFRESH_MILLIS = 30000;

    private final AdSlot slot;
    private final Runnable refresh = this::refresh;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        slot = new AdSlot(adUnitId, MaxAdFormat.BANNER, context);
        // Shows a grey "Ad" label, not a network's banner.
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(view -> slot.click());
    }

    public void setListener(MaxAdViewAdListener listener) {
        slot.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        slot.revenueListener = listener;
    }

    public void loadAd() {
        slot.load(true);
    }

    /**
     * Refreshing starts only after this call, every 30 s; MAX banners auto-refresh by default.
     */
    public void startAutoRefresh() {
        stopAutoRefresh();
        postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        removeCallbacks(refresh);
    }

    private void refresh() {
        loadAd();
        postDelayed(refresh, REFRESH_MILLIS);
    }
}
