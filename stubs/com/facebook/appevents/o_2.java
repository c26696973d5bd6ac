// Stand-in for the Facebook events start: it logs that it was started.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class o_2 {
    public static void a(Context context) {
        Log.d("o_2", "Facebook events started for " + context.getPackageName());
    }
}
