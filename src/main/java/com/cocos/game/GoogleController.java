/*
 * Logs a named event to Firebase Analytics with at most one string parameter, through the activity
 * that AppActivity stores.
 */
package com.cocos.game;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's own events to Firebase Analytics.
 */
public class GoogleController
{
    public static void trackEvent(String eventName, String paramName, String paramValue)
    {
        // A null paramName sends the event with no parameters, and paramValue is then ignored.
        Bundle bundle = null;
        if( paramName != null )
        {
            bundle = new Bundle();
            bundle.putString( paramName, paramValue );
        }
        FirebaseAnalytics.getInstance(AppActivity._activity).logEvent( eventName, bundle );
    }
}
