/*
 * Manages one AppLovin MAX interstitial. createInterstitialAd builds it, starts the first load and
 * records a request event; after that, the listener callbacks keep an ad loaded. A failed load
 * schedules a retry with a growing delay, a hidden or failed display starts a fresh load, and a
 * successful load resets both retry counters. interstitialAdShow shows a ready ad and tells the
 * game's JavaScript, or else schedules another load. Paid impressions are logged to Firebase
 * Analytics.
 */
package com.cocos.game;

import android.os.Bundle;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

public class InterstitialAd implements MaxAdListener, MaxAdRevenueListener
{
    private static FirebaseAnalytics _mFirebaseAnalytics;
    private static final String LOG_TAG = "InterstitialAd";

    private static AppActivity _activity;
    /**
     * retryAttempt counts load failures in a row, and showRetryAttempt counts show requests that
     * found no ready ad; onAdLoaded sets both back to 0.
     */
    private int retryAttempt = 0;
    private int showRetryAttempt = 0;

    /**
     * Null until createInterstitialAd runs; the show and callback methods use it directly, so that
     * call must come first.
     */
    private MaxInterstitialAd interstitialAd= null;

    void createInterstitialAd(AppActivity activity)
    {
        _activity = activity;
        _mFirebaseAnalytics = FirebaseAnalytics.getInstance(_activity);
        interstitialAd = new MaxInterstitialAd( "YOUR_INTERSTITIAL_AD_UNIT_ID", _activity);
        interstitialAd.setExtraParameter( "container_view_ads", "true" );
        interstitialAd.setListener( this );
        interstitialAd.setRevenueListener( this );
        interstitialAd.loadAd();

        if( AppActivity.isOpenNetwork() )
        {
            GoogleController.trackEvent("Insert_Request_True", null, null);
        }
        else
        {
            GoogleController.trackEvent("Insert_Request_False", null, null);
        }
    }

    public void interstitialAdShow()
    {
        // This runs on the UI thread, so the Handler created inside is bound to the main looper.
        JSPluginUtil.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                if ( interstitialAd.isReady() )
                {
                    interstitialAd.showAd();
                    // The showed notice goes to JavaScript as soon as showAd is called, not when
                    // onAdDisplayed fires.
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString("GlobalApi.interstitialAdShowed()");
                        }
                    });
                }
                else
                {
                    // The delay is min(3, showRetryAttempt) seconds. The counter is raised after
                    // scheduling, so the first miss reloads at once, then 1 s, 2 s, and 3 s for
                    // every later miss.
                    long delayMillis = TimeUnit.SECONDS.toMillis( Math.min(3, showRetryAttempt ) );
                    // The delayed reload records a request event, as the initial load does.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            interstitialAd.loadAd();

                            if( AppActivity.isOpenNetwork() )
                            {
                                GoogleController.trackEvent("Insert_Request_True", null, null);
                            }
                            else
                            {
                                GoogleController.trackEvent("Insert_Request_False", null, null);
                            }
                        }
                    }, delayMillis );
                    showRetryAttempt++;
                }
            }
        });

    }

    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Reset retry attempt
        retryAttempt = 0;
        // Any successful load also clears the show backoff, so the next miss in interstitialAdShow
        // reloads at once again.
        showRetryAttempt = 0;

    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load; retry with a delay of up to 4 seconds

        retryAttempt++;
        // The first failure waits 1 s, then 2 s and 3 s, and the fourth and every later failure
        // wait 4 s; retryAttempt keeps growing until a load succeeds.
        long delayMillis = TimeUnit.SECONDS.toMillis( Math.min( 4, retryAttempt) );

        // new Handler() binds to the looper of the thread that delivers this callback, so that
        // thread needs one.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
                if( AppActivity.isOpenNetwork() )
                {
                    GoogleController.trackEvent("Insert_Request_True", null, null);
                }
                else
                {
                    GoogleController.trackEvent("Insert_Request_False", null, null);
                }
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        // Interstitial ad failed to display; load the next ad.
        interstitialAd.loadAd();
        // A display failure reloads at once, without the backoff used for load failures, and
        // leaves both retry counters unchanged.
        if( AppActivity.isOpenNetwork() )
        {
            GoogleController.trackEvent("Insert_Request_True", null, null);
        }
        else
        {
            GoogleController.trackEvent("Insert_Request_False", null, null);
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd)
    {
        // Like the request events, the show event carries only whether the network was up at
        // display time.
        if( AppActivity.isOpenNetwork() )
        {
            GoogleController.trackEvent("Insert_Show_True", null, null);
        }
        else
        {
            GoogleController.trackEvent("Insert_Show_False", null, null);
        }
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) { }

    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad)
    {
        // This is the same revenue bundle as the banner's: reported in USD and logged under both
        // ad_impression and ad_revenue.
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
