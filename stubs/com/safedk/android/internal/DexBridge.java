// Stand-in for SafeDK's bridge: it logs that the app class starts.
package com.safedk.android.internal;

import android.content.Context;
import android.util.Log;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
        Log.d("SafeDK", "app class starts: " + context.getClass().getName());
    }
}
