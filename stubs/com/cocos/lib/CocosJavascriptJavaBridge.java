// Stand-in for the Cocos engine's script bridge: there is no script engine, so it logs what the script is given.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static int evalString(String value) {
        // Logs the script instead of running it, and always returns 0.
        Log.i("CocosJsBridge", value);
        return 0;
    }
}
