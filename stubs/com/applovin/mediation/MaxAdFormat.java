// Stand-in for AppLovin MAX's ad formats.
package com.applovin.mediation;

import android.app.Activity;
import android.content.res.Configuration;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("Banner");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("Interstitial");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded");

    private final String displayName;

    private MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        return new AppLovinSdkUtils.Size(configuration.screenWidthDp, this == BANNER ? 50 : configuration.screenHeightDp);
    }

    public String getDisplayName() {
        return displayName;
    }
}
