// Stand-in for JPush's JPushInterface: the push service is not available, so the calls are only
// recorded and logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static boolean debugMode;
    public static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        Log.d(TAG, "setDebugMode(" + debug + ")");
    }

    public static void init(Context context) {
        initialized = true;
        Log.d(TAG, "init: push service not available in this build (" + context.getPackageName() + ")");
    }
}
