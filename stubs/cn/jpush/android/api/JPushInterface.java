// Stand-in for cn.jpush.android.api.JPushInterface (JPush client SDK, unserved library): push is a service that
// is not rebuilt here, so init does nothing and there is never a registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        // Here this only gates init's log line, while the real SDK turns on its own logging.
        debugMode = enable;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "init: no push service in this build");
        }
    }

    /** Empty, as the real SDK answers before the device has registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
