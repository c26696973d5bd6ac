/*
 * Prepares the application process: MultiDex is enabled as the base context is attached, then on
 * creation an event-tracking task starts on its own thread and the b_2 calls get the application
 * context and the device model.
 */
package com.cocos.game;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.appevents.o_2;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import r0.b_2;

public class AdSampleApplication extends Application
{
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // MultiDex has to be installed right after the base context is attached, before any class
        // from a secondary dex file is loaded.
        MultiDex.install(this);
    }
    public void onCreate()
    {
        Logger.d("SafeDK|SafeDK: App> Lcom/cocos/game/AdSampleApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        // 埋点
        new Thread(new EventTrackingTask(this)).start();

        b_2.a(this.getApplicationContext(), "YOUR_APP_ID", true);
        b_2.f(getApplicationContext(),AppActivity.getDeviceModel());
    }

    final void initFacebookEvents() {

        //初始化sdk
        o_2.a(this);

    }

    final void initUM() {
    }
}
