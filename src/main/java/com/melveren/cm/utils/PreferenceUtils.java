/*
 * Static typed getters and setters over one private SharedPreferences file. Every write uses
 * apply, so it updates memory at once and reaches disk in the background. Two reset paths exist:
 * clear wipes the whole file, while clearLoginInfo removes only the login keys listed here.
 */
package com.melveren.cm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's SharedPreferences file.
 */
public class PreferenceUtils {
    /**
     * The single preferences file every method here reads and writes.
     */
    private static final String PREFS_NAME = "chongmeng_prefs";

    /**
     * The keys AppState writes for a logged-in user.
     */
    private static final String[] LOGIN_KEYS = new String[] {
            "user_is_login", "save_access_token", "save_user_Id", "sid", "save_user_info",
            "save_user_name", "save_avatar", "save_user_state"
    };

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns before the disk write finishes, but a read right after already sees the
        // new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A value stored with putInt cannot be read here, because SharedPreferences throws
     * ClassCastException when the stored type does not match.
     */
    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Removes every key, the JPush id included.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * Removes the login state, token and the stored user; other keys stay.
     */
    public static void clearLoginInfo(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        // All removals go into one editor and one apply, so the login keys disappear together.
        editor.apply();
    }
}
