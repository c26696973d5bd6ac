/*
 * Wraps one MAX rewarded ad. createRewardedAd binds it to the activity and starts the first load,
 * and this same object receives every load, display, reward and revenue callback. The script asks
 * for a show through rewardAdShow; when no ad is ready, that call schedules another load instead,
 * while failed loads retry on their own timer. Request and show events record in their name
 * whether the device had a network. createRewardedAd must run before the other methods, since it
 * sets the ad and the Firebase instance they use.
 */
package com.cocos.game;

import android.os.Bundle;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

/**
 * A MAX rewarded ad that reloads itself like InterstitialAd, and tells the script when it shows and
 * when the user earns the reward.
 */
public class RewardedAd implements MaxRewardedAdListener, MaxAdRevenueListener
{
    /**
     * Static, so shared by every RewardedAd; null until createRewardedAd runs, which
     * onAdRevenuePaid checks.
     */
    private static FirebaseAnalytics _mFirebaseAnalytics;

    private static AppActivity _activity;
    // Consecutive load failures, and show requests made while no ad was ready; a load resets both.
    private int retryAttempt = 0;
    private int showRetryAttempt = 0;

    private MaxRewardedAd rewardedAd = null;

    void createRewardedAd(AppActivity activity)
    {
        _activity = activity;
        _mFirebaseAnalytics = FirebaseAnalytics.getInstance(_activity);
        rewardedAd = MaxRewardedAd.getInstance( "YOUR_REWARDED_AD_UNIT_ID", _activity );
        // This object takes both the lifecycle callbacks and the revenue callback of the ad.
        rewardedAd.setListener( this );
        rewardedAd.setRevenueListener( this );
        loadAdWithRequestEvent();
    }

    /**
     * Starts a load and at once logs Reward_Request_True or Reward_Request_False by the current
     * network. The event records the request, not its result, which arrives later through
     * onAdLoaded or onAdLoadFailed.
     */
    private void loadAdWithRequestEvent()
    {
        rewardedAd.loadAd();

        if( AppActivity.isOpenNetwork() )
        {
            GoogleController.trackEvent("Reward_Request_True", null, null);
        }
        else
        {
            GoogleController.trackEvent("Reward_Request_False", null, null);
        }
    }

    public void rewardAdShow()
    {
        // The readiness check and the show run later on the UI thread, so rewardAdShow returns
        // before anything is shown or scheduled.
        JSPluginUtil.runOnUiThread(() -> {
            if ( rewardedAd.isReady() )
            {
                rewardedAd.showAd();
                // The script is told of the show right after showAd is called, before
                // onAdDisplayed or any display failure arrives.
                JSPluginUtil.runOnGLThread(() -> CocosJavascriptJavaBridge.evalString("GlobalApi.rewardAdShowed()"));
            }
            else
            {
                // The first miss reloads at once, then after 1 s, 2 s, and 3 s for every later miss.
                long delayMillis = TimeUnit.SECONDS.toMillis( Math.min(3, showRetryAttempt ) );
                // new Handler() takes the looper of the current thread, here the UI thread,
                // because this runs inside the posted task.
                new Handler().postDelayed(this::loadAdWithRequestEvent, delayMillis );
                // Each miss schedules its own load, so several quick misses queue several loads.
                showRetryAttempt++;
            }
        });
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Reset retry attempt
        retryAttempt = 0;
        showRetryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // After the n-th consecutive failure the wait is min(4, n) seconds.
        retryAttempt++;
        // Failures one to five in a row thus wait 1, 2, 3, 4 and 4 seconds; the cap stops the
        // delay from growing further.
        long delayMillis = TimeUnit.SECONDS.toMillis( Math.min( 4, retryAttempt) );

        // new Handler() uses the looper of the calling thread, so this callback must arrive on a
        // thread that has one.
        new Handler().postDelayed(this::loadAdWithRequestEvent, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        // Rewarded ad failed to display; load the next ad.
        loadAdWithRequestEvent();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd)
    {
        // The show event is named by whether a connected network exists at display time.
        if( AppActivity.isOpenNetwork() )
        {
            GoogleController.trackEvent("Reward_Show_True", null, null);
        }
        else
        {
            GoogleController.trackEvent("Reward_Show_False", null, null);
        }
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) { }

    /**
     * Reloads through loadAd directly, so unlike the other reload paths, no Reward_Request event
     * is logged for this load.
     */
    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // Rewarded ad is hidden. Pre-load the next ad
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward reward)
    {
        // The reward reaches the script on the game thread. rewardAdShowed was posted earlier from
        // rewardAdShow, so the script hears of the show before the reward.
        JSPluginUtil.runOnGLThread(() -> CocosJavascriptJavaBridge.evalString("GlobalApi.rewardAdRewarded()"));
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad)
    {
        // Skips logging until createRewardedAd has set the Firebase instance.
        if ( _mFirebaseAnalytics != null )
        {
            double impressionRevenue = ad.getRevenue();

            Bundle bundle = new Bundle();
            bundle.putString( FirebaseAnalytics.Param.AD_PLATFORM, "appLovin" );
            bundle.putString( FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName() );
            bundle.putString( FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getDisplayName() );
            bundle.putString( FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getAdUnitId() );
            bundle.putDouble( FirebaseAnalytics.Param.VALUE, impressionRevenue );
            // The currency is always USD, not read from the ad.
            bundle.putString( FirebaseAnalytics.Param.CURRENCY, "USD" );

            _mFirebaseAnalytics.logEvent( "ad_impression", bundle );
            // The same bundle goes out under two event names, so each paid impression yields one
            // ad_impression and one ad_revenue event.
            _mFirebaseAnalytics.logEvent( "ad_revenue", bundle);
        }
    }
}
