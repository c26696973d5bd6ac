// Stand-in for the Cocos engine's activity: a plain Activity, with no engine behind it.
package com.cocos.lib;

import android.app.Activity;

/**
 * Empty here, so no Cocos engine or game script starts.
 */
public class CocosActivity extends Activity {
}
