/*
 * A runner more than a check: as a JUnit test with no assertions, it passes unless the app throws.
 * Commands go out one at a time, with 5 s of main-looper time after each, and the printout is
 * limited to the tags in APP_TAGS.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Starts the app and sends each command in -Dcommands to MaxController.adListenerByTs; prints the app's log.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final List<String> APP_TAGS = List.of("SafeDK", "b_2", "o_2", "MaxController", "CocosJsBridge", "FirebaseAnalytics");

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // A missing property gives an empty string, whose split is one empty entry. Empty entries
        // are skipped, so -Dcommands=BANNER_AD_SHOW,,BANNER_AD_HIDE sends two commands.
        for (String command : System.getProperty("commands", "").split(",")) {
            if (command.isEmpty()) continue;
            MaxController.adListenerByTs(command);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Prints each matching entry as "tag: message", in the order it was logged.
            if (APP_TAGS.contains(item.tag)) System.out.println(item.tag + ": " + item.msg);
        }
    }
}
