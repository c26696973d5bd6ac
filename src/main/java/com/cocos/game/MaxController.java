/*
 * Central entry point for the AppLovin MAX ads: a lazily created singleton holds the banner,
 * rewarded and interstitial wrappers. init sets MAX as the mediation provider and starts SDK
 * initialization. The three wrappers are created and their ads loaded only once the SDK reports
 * ready, so until then the show and hide methods skip the request or report it. adListenerByTs is
 * the static entry that takes a command string and dispatches it to the matching method on the
 * singleton.
 */
package com.cocos.game;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cocos.lib.CocosJavascriptJavaBridge;

public class MaxController
{
    private static final String TAG = "MaxController";
    /**
     * Created by getInstance on its first call; adListenerByTs dispatches to it but never creates
     * it.
     */
    private static MaxController mInstance = null;
    /**
     * Static and set by init; adListenerByTs ignores every command while it is null, that is,
     * before init runs.
     */
    private static AppActivity _activity;

    BannerAd _bannerAd = null;
    RewardedAd _rewardAd = null;
    InterstitialAd _interstitialAd = null;

    /**
     * Captured when the singleton is constructed; the rewarded-ad report uses it to show how long
     * after that the show request came.
     */
    long _startTime = System.currentTimeMillis();

    boolean _isInit = false;

    public void init(AppActivity activity)
    {
        _activity = activity;

        AppLovinSdk.getInstance( _activity ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( _activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                Log.d( TAG, "max初始化完成");
                // Set before the wrappers are built; the null-reward report prints it together
                // with the wrapper fields.
                _isInit = true;

                _bannerAd = new BannerAd();
                _rewardAd = new RewardedAd();
                _interstitialAd = new InterstitialAd();

                _bannerAd.createBannerAd( _activity );
                _rewardAd.createRewardedAd( _activity );
                _interstitialAd.createInterstitialAd( _activity );
            }
        } );
    }

    public static void adListenerByTs(String ts)
    {
        Log.d( TAG, "adListenerByTs = " + ts);

        if( MaxController._activity == null ){
            return;
        }

        // Any accepted command marks the script side as ready, which turns on the report in
        // rewardAdShow.
        MaxController.globalApiIsInit = true;

        // Unknown command strings match no case and do nothing; a null ts makes the string switch
        // throw a NullPointerException.
        switch (ts) {
            case "BANNER_AD_SHOW":
                mInstance.bannerAdShow();
                break;
            case "BANNER_AD_HIDE":
                mInstance.bannerAdHide();
                break;
            case "REWARD_AD_SHOW":
                mInstance.rewardAdShow();
                break;
            case "INTERSTITIAL_AD_SHOW":
                mInstance.interstitialAdShow();
                break;
        }
    }

    public static MaxController getInstance()
    {
        if( mInstance == null ) mInstance = new MaxController();
        return mInstance;
    }

    private MaxController()
    {
    }

    public static boolean globalApiIsInit = false;

    public void rewardAdShow()
    {
        // _rewardAd stays null until SDK initialization finishes, and in that case the request is
        // reported instead of shown.
        if( _rewardAd != null )
        {
            _rewardAd.rewardAdShow();
        }
        else
        {
            // _rewardAd 为 null: max 广告还没有初始化

            JSPluginUtil.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // The report is sent only after MaxController.globalApiIsInit is set. It
                    // includes the time since startup and which of the ads exist.
                    if( MaxController.globalApiIsInit )
                    {
                        // For a request 1200 ms after construction and before initialization, the
                        // text ends with 启动间隔=1200 _isInit=false _bannerAd=null
                        // _interstitialAd=null.
                        String evalStr = String.format("GlobalInterface.shipinReport('%s')", "MaxController._rewardAd 为 null"
                                + ", 启动间隔=" + (System.currentTimeMillis() - _startTime) + " _isInit=" + _isInit
                                + " _bannerAd=" + _bannerAd + " _interstitialAd=" + _interstitialAd);

                        CocosJavascriptJavaBridge.evalString(evalStr);
                    }
                }
            });

            JSPluginUtil.runOnUiThread(() -> {
                GoogleController.trackEvent("debug_rewardAdShow_rewardAd_isNull", null, null);
            });
        }

        // This network-state event is recorded on every call, whether or not the rewarded wrapper
        // existed.
        JSPluginUtil.runOnUiThread(() -> {
            if( AppActivity.isOpenNetwork() ) {
                GoogleController.trackEvent("debug_isOpenNetwork_true", null, null);
            }
            else
            {
                GoogleController.trackEvent("debug_isOpenNetwork_false", null, null);
            }

        });
    }

    public void interstitialAdShow()
    {
        // Before SDK initialization completes, these requests are dropped silently, while
        // rewardAdShow reports its null case.
        if( _interstitialAd != null )
        {
            _interstitialAd.interstitialAdShow();
        }
    }

    public void bannerAdShow()
    {
        if( _bannerAd != null )
        {
            _bannerAd.bannerAdShow();
        }
    }

    public void bannerAdHide() {
        if( _bannerAd != null )
        {
            _bannerAd.bannerAdHide();
        }
    }
}
