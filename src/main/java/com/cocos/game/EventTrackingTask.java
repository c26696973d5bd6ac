/*
 * A Runnable that logs the App_Start event with no parameters to Firebase Analytics, using the
 * Context it was built with.
 */
package com.cocos.game;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the app's launch to Firebase Analytics; AdSampleApplication runs it on a thread of its own.
 */
public class EventTrackingTask implements Runnable
{
    private final Context _context;

    public EventTrackingTask(Context context)
    {
        _context = context;
    }

    @Override
    public void run()
    {
        FirebaseAnalytics.getInstance(_context).logEvent( "App_Start", null );
    }
}
