// Stand-in for the ad network behind AppLovin MAX: no server; ads load while the device has a connected network.
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

final class AdSlot implements MaxAd {
    private static final double PRICE_PER_IMPRESSION = 0.002;

    private final String adUnitId;
    private final MaxAdFormat format;
    final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private boolean loaded;

    AdSlot(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context;
    }

    void load(boolean impression) {
        handler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onAdLoadFailed(adUnitId, new MaxError() { });
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
            if (impression && revenueListener != null) revenueListener.onAdRevenuePaid(this);
        });
    }

    boolean isReady() {
        return loaded;
    }

    void show() {
        boolean shown = loaded;
        loaded = false;
        // All callbacks of one show run together in one posted task, while with MAX the reward and
        // the hide follow the user watching and closing the ad.
        handler.post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(this, new MaxError() { });
                return;
            }
            listener.onAdDisplayed(this);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(this);
            if (listener instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) listener).onUserRewarded(this, new MaxReward() { });
            listener.onAdHidden(this);
        });
    }

    void click() {
        handler.post(() -> listener.onAdClicked(this));
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "Stand-in network";
    }

    @Override
    public double getRevenue() {
        // A fixed revenue for every impression, where MAX reports what each impression earned.
        return PRICE_PER_IMPRESSION;
    }
}
