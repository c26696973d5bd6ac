/*
 * Posts a Runnable to the main looper, or through CocosHelper to the game thread; both return at
 * once, without waiting for the Runnable to run.
 */
package com.cocos.game;

import android.os.Handler;
import android.os.Looper;

import com.cocos.lib.CocosHelper;

/**
 * Hands work to the UI thread, or to the engine's GL thread where the game script runs.
 */
public class JSPluginUtil
{
    public static void runOnUiThread(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runOnGLThread(Runnable runnable)
    {
        CocosHelper.runOnGameThread(runnable);
    }
}
