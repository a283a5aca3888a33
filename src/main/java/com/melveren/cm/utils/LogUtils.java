/*
 * Wraps android.util.Log at the debug, info and verbose levels, passing the tag through unchanged.
 */
package com.melveren.cm.utils;

import android.util.Log;

/**
 * Logcat output. A null message is logged as "null".
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        // String.valueOf turns the message into text before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
