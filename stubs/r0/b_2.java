// Stand-in for the SDK behind r0.b_2: it logs what it is given.
package r0;

import android.content.Context;
import android.util.Log;

public class b_2 {
    public static void a(Context context, String appId, boolean enabled) {
        Log.d("b_2", "a: " + context.getPackageName() + " appId=" + appId + " " + enabled);
    }

    public static void f(Context context, String deviceModel) {
        Log.d("b_2", "f: " + context.getPackageName() + " deviceModel=" + deviceModel);
    }
}
