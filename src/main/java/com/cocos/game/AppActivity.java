/*
 * Starts the app's screen, then the Facebook events and the MAX controller, and stores itself in a
 * static field. The static helpers below can then reach a Context without being handed one;
 * isOpenNetwork depends on this.
 */
package com.cocos.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;

/**
 * The launcher activity. It starts the Facebook events and the MAX SDK, which then creates the ads.
 */
public class AppActivity extends CocosActivity
{
    /**
     * Set only in onCreate, so isOpenNetwork and GoogleController.trackEvent need onCreate to have
     * run first.
     */
    static AppActivity _activity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _activity = this;

        ((AdSampleApplication) getApplication()).initFacebookEvents();
        MaxController.getInstance().init(this);
    }

    public static String getDeviceModel()
    {
        return Build.MODEL;
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives null info and so false.
     */
    public static boolean isOpenNetwork()
    {
        ConnectivityManager manager = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
