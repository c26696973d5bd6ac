/*
 * Robolectric tests that launch AppActivity against the stubbed SDKs and check the app through
 * what those stubs log: script calls under CocosJsBridge and analytics events under
 * FirebaseAnalytics. The helpers set the network state, launch the activity, send script commands
 * to MaxController.adListenerByTs and advance the main looper's fake clock, since every stub
 * callback is posted there. resetController clears MaxController's static instance, activity and
 * init flag before each test, so one launch does not leak into the next.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final String SCRIPT = "CocosJsBridge";
    private static final String EVENTS = "FirebaseAnalytics";

    @Before
    public void resetController() throws Exception {
        // mInstance and _activity are cleared by reflection, with setAccessible so access checks
        // do not block the write; globalApiIsInit is assigned directly.
        for (String name : new String[] {"mInstance", "_activity"}) {
            Field field = MaxController.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        MaxController.globalApiIsInit = false;
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Matches the name alone, or the name followed by a space and parameters. So
     * count("Insert_Request_True") skips a longer name such as Insert_Request_True2, and a prefix
     * like "ad_impression ad_format=Banner" counts banner impressions only.
     */
    static long count(String event) {
        return logs(EVENTS).stream().filter(log -> log.equals(event) || log.startsWith(event + " ")).count();
    }

    static void network(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes both AppActivity.isOpenNetwork and the stub ad loads see no
        // connection.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static Activity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * idle runs every task already due on the main looper, including those posted with no delay
     * while it runs, but leaves delayed tasks waiting.
     */
    static void command(String command) {
        MaxController.adListenerByTs(command);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper's fake clock forward, running delayed tasks such as retries and banner
     * refreshes as they come due.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MaxAdView banner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) return (MaxAdView) content.getChildAt(i);
        }
        throw new AssertionError("no banner");
    }

    @Test
    public void appStartSendsLaunchEventAndDeviceModel() throws Exception {
        // Polls for up to 100 × 50 ms = 5 s, because the launch event may arrive from another
        // thread; no launch() is needed for it.
        for (int i = 0; i < 100 && count("App_Start") == 0; i++) Thread.sleep(50);
        assertEquals(1, count("App_Start"));
        assertTrue(logs("b_2").contains("f: com.cocos.game deviceModel=" + Build.MODEL));
    }

    @Test
    public void gameStartCreatesThreeAdsWithRequestEventsByNetwork() throws Exception {
        launch();
        // o_2 logs once per start, so exactly one entry means the Facebook events started once.
        assertEquals(1, logs("o_2").size());
        for (String ad : new String[] {"Banner", "Reward", "Insert"}) assertEquals(ad, 1, count(ad + "_Request_True"));

        // Clearing MaxController again lets the second launch create its ads anew, now without a
        // network; the False counts start from zero.
        resetController();
        network(false);
        launch();
        for (String ad : new String[] {"Banner", "Reward", "Insert"}) assertEquals(ad, 1, count(ad + "_Request_False"));
    }

    @Test
    public void bannerShowsRefreshingAndHides() {
        MaxAdView banner = banner(launch());
        assertEquals(View.GONE, banner.getVisibility());
        command("BANNER_AD_SHOW");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(List.of("GlobalApi.bannerAdShowed()"), logs(SCRIPT));
        // Taken after the show, so only refreshes count; 30000 ms matches the stub's refresh
        // interval and should add exactly one impression.
        long impressions = count("ad_impression ad_format=Banner");
        idleFor(30000);
        assertEquals(impressions + 1, count("ad_impression ad_format=Banner"));

        command("BANNER_AD_HIDE");
        assertEquals(View.GONE, banner.getVisibility());
        // A full minute hidden must add no impressions, which holds only if hiding stops the
        // refresh.
        idleFor(60000);
        assertEquals(impressions + 1, count("ad_impression ad_format=Banner"));
    }

    @Test
    public void bannerClickReachesScript() {
        banner(launch()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("GlobalApi.bannerAdClicked()"), logs(SCRIPT));
    }

    @Test
    public void interstitialShowsWhenReadyElseReloadsAfter0_1_2_3_3Seconds() {
        launch();
        // Six show commands before one idle: the first shows the loaded ad, and the five after it
        // find none ready. The asserts expect one request event per miss, at 0, 1, 2, 3 and 3 s.
        for (int i = 0; i < 6; i++) MaxController.adListenerByTs("INTERSTITIAL_AD_SHOW");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("GlobalApi.interstitialAdShowed()"), logs(SCRIPT));
        assertEquals(1, count("Insert_Show_True"));
        assertEquals(2, count("Insert_Request_True"));
        idleFor(1000);
        assertEquals(3, count("Insert_Request_True"));
        idleFor(1000);
        assertEquals(4, count("Insert_Request_True"));
        idleFor(1000);
        assertEquals(6, count("Insert_Request_True"));
    }

    @Test
    public void interstitialReloadsAfterLoadFailuresDisplayFailureAndHide() {
        network(false);
        launch();
        // Without a network every load fails, and the asserts expect retries after 1, 2, 3, 4 and
        // 4 s, each adding one Insert_Request_False to the one from launch.
        long[] waits = {1000, 2000, 3000, 4000, 4000};
        for (int i = 0; i < waits.length; i++) {
            idleFor(waits[i]);
            assertEquals(i + 2, count("Insert_Request_False"));
        }
        network(true);
        // After reconnecting, the next retry, again after 4 s, succeeds and logs the first
        // Insert_Request_True.
        idleFor(4000);
        assertEquals(1, count("Insert_Request_True"));

        network(false);
        InterstitialAd interstitialAd = MaxController.getInstance()._interstitialAd;
        // The listener is called directly with null ads, so these paths must not read the ad.
        interstitialAd.onAdHidden(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, count("Insert_Request_False"));
        // The successful load is expected to have reset the failure count, so this failed reload
        // retries after 1 s, not 4 s.
        idleFor(1000);
        assertEquals(7, count("Insert_Request_False"));
        interstitialAd.onAdDisplayFailed(null, null);
        // Counted without idling, so the display-failure reload must log its request event during
        // the call itself.
        assertEquals(8, count("Insert_Request_False"));
    }

    @Test
    public void paidImpressionsLogImpressionAndRevenue() {
        launch();
        command("INTERSTITIAL_AD_SHOW");
        command("REWARD_AD_SHOW");
        for (String event : new String[] {"ad_impression", "ad_revenue"}) {
            for (String ad : new String[] {"Banner BANNER", "Interstitial INTERSTITIAL", "Rewarded REWARDED"}) {
                // split turns, for example, "Banner BANNER" into the display name and the word
                // used in ad_unit_name=YOUR_BANNER_AD_UNIT_ID.
                String[] format = ad.split(" ");
                // The expected text follows the stub's logEvent format, with keys in sorted order
                // and value=0.002 from the stub's fixed revenue.
                assertEquals(event + " " + ad, 1, count(event + " ad_format=" + format[0] + " ad_platform=appLovin ad_source=Stand-in network"
                        + " ad_unit_name=YOUR_" + format[1] + "_AD_UNIT_ID currency=USD value=0.002"));
            }
        }
    }

    @Test
    public void commandBeforeStartOrUnknownDoesNothing() {
        // Sent before any launch, the command must leave globalApiIsInit false.
        MaxController.adListenerByTs("BANNER_AD_SHOW");
        assertFalse(MaxController.globalApiIsInit);

        launch();
        int events = logs(EVENTS).size();
        command("NO_SUCH_COMMAND");
        // A minute of idling lets any delayed work run; the unknown command must add no script
        // call and no analytics event.
        idleFor(60000);
        assertEquals(List.of(), logs(SCRIPT));
        assertEquals(events, logs(EVENTS).size());
    }

    @Test
    public void rewardShowsAndRewards() {
        launch();
        command("REWARD_AD_SHOW");
        assertEquals(List.of("GlobalApi.rewardAdShowed()", "GlobalApi.rewardAdRewarded()"), logs(SCRIPT));
        assertEquals(1, count("Reward_Show_True"));
        assertEquals(1, count("debug_isOpenNetwork_true"));
    }

    @Test
    public void rewardBeforeSdkIsReadyIsReported() {
        // Only create() runs, not setup(), and the test expects the show request to find no
        // rewarded ad and report that to the script.
        Robolectric.buildActivity(AppActivity.class).create();
        network(false);
        command("REWARD_AD_SHOW");
        String report = logs(SCRIPT).get(0);
        // The report is matched by its prefix and by fragments, because it holds a timing value
        // and an object hash that vary per run.
        assertTrue(report, report.startsWith("GlobalInterface.shipinReport('MaxController._rewardAd 为 null, 启动间隔="));
        assertTrue(report, report.contains(" _isInit=true _bannerAd=com.cocos.game.BannerAd@"));
        assertEquals(1, count("debug_rewardAdShow_rewardAd_isNull"));
        assertEquals(1, count("debug_isOpenNetwork_false"));
    }
}
