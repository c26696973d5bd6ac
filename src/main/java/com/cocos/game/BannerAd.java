/*
 * Wraps one AppLovin MAX banner view pinned to the bottom of the activity and reports its events.
 * createBannerAd must run first: it builds the view, attaches it and starts loading, then keeps it
 * hidden with refresh stopped. bannerAdShow makes it visible and restarts refresh, and
 * bannerAdHide reverses that. Show and click notices go to the game's JavaScript through the GL
 * thread, and each paid impression is logged to Firebase Analytics.
 */
package com.cocos.game;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BannerAd implements MaxAdViewAdListener, MaxAdRevenueListener
{
    /**
     * Static and shared by every instance; it stays null until createBannerAd runs, and
     * onAdRevenuePaid skips logging while it is null.
     */
    private static FirebaseAnalytics _mFirebaseAnalytics;
    private static final String LOG_TAG = "BannerAd";

    private static AppActivity _activity;
    /**
     * Set only by createBannerAd; bannerAdShow and bannerAdHide use it directly, so that call must
     * come first.
     */
    private MaxAdView adView = null;

    public void bannerAdHide() {
        // View changes are posted to the UI thread because the banner lives in the activity's view
        // hierarchy.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
            }
        });
    }

    public void bannerAdShow()
    {
        JSPluginUtil.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The JavaScript notice is evaluated on the engine's GL thread rather than on the
                // UI thread that posted it.
                JSPluginUtil.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        CocosJavascriptJavaBridge.evalString("GlobalApi.bannerAdShowed()");
                    }
                });
                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();
            }
        });
    }

    void createBannerAd(AppActivity activity)
    {
        _activity = activity;
        _mFirebaseAnalytics = FirebaseAnalytics.getInstance(_activity);
        adView = new MaxAdView( "YOUR_BANNER_AD_UNIT_ID", _activity);
        adView.setListener( this);
        adView.setRevenueListener(this);

        // The banner spans the full width and is 50 dp tall; dpToPx scales that to the screen
        // density, so at density 3.0 it is 150 px.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = AppLovinSdkUtils.dpToPx(_activity, 50);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, heightPx);

        // 相对底部
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // addContentView lays the banner over the existing content instead of replacing it, and
        // the bottom gravity holds it at the lower edge.
        activity.addContentView(adView, params);
        adView.loadAd();

        // Hide the adView while loading
        adView.setVisibility( View.GONE );
        // Refresh is stopped so the hidden banner does not keep fetching new ads; bannerAdShow
        // starts it again.
        adView.stopAutoRefresh();

        // The request event records only whether the network was reachable when loading began, not
        // whether the load succeeds.
        if( AppActivity.isOpenNetwork() )
        {
            GoogleController.trackEvent("Banner_Request_True", null, null);
        }
        else
        {
            GoogleController.trackEvent("Banner_Request_False", null, null);
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {}

    @Override
    public void onAdClicked(final MaxAd ad) {

        JSPluginUtil.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                CocosJavascriptJavaBridge.evalString("GlobalApi.bannerAdClicked()");
            }
        });
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {}

    @Override
    public void onAdCollapsed(final MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {}

    @Override
    public void onAdRevenuePaid(MaxAd ad)
    {
        // Revenue is reported in USD, and the same bundle is logged twice, once as ad_impression
        // and once as ad_revenue.
        if ( _mFirebaseAnalytics != null )
        {
            double impressionRevenue = ad.getRevenue();

            Bundle bundle = new Bundle();
            bundle.putString( FirebaseAnalytics.Param.AD_PLATFORM, "appLovin" );
            bundle.putString( FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName() );
            bundle.putString( FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getDisplayName() );
            bundle.putString( FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId() );
            bundle.putDouble( FirebaseAnalytics.Param.VALUE, impressionRevenue );
            bundle.putString( FirebaseAnalytics.Param.CURRENCY, "USD" );

            _mFirebaseAnalytics.logEvent( "ad_impression", bundle );
            _mFirebaseAnalytics.logEvent( "ad_revenue", bundle);
        }
    }
}
