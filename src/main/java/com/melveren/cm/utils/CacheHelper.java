/*
 * Thin typed layer over ACache.getInstance. Every method goes through the application context, so
 * all callers share one cache, and every value is read back as text, then parsed or passed on as
 * the String it was stored as.
 */
package com.melveren.cm.utils;

import android.content.Context;

import java.io.Serializable;

/**
 * App settings and cached server data as text in the ACache of the application's "chongmeng"
 * directory. Values are stored as strings: booleans as "true"/"false", put(Object) as
 * String.valueOf. It needs only a Context, so it works during ApiConfig's static init.
 */
public class CacheHelper {
    /**
     * The cache keys defined here, each with an "acache." prefix.
     */
    public static final String STAT_ID = "acache.stat_id";
    public static final String KEY_PERMISSION_REQUESTED = "acache.permission_requested";
    public static final String KEY_NECESSARY_PERMISSION = "acache.necessary_permission";

    private static ACache cache(Context context) {
        // The application context is passed, so no activity is held by the cache.
        return ACache.getInstance(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defValue) {
        String value = cache(context).get(key);
        return value == null ? defValue : value;
    }

    /**
     * A null value is not stored, so the key keeps its previous value.
     */
    public static void putString(Context context, String key, String value) {
        cache(context).put(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        String value = cache(context).get(key);
        // Boolean.parseBoolean gives true only for "true" in any case; any other stored text reads
        // as false, not as defValue.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        cache(context).put(key, String.valueOf(value));
    }

    public static void put(Context context, String key, Object value) {
        // Null is kept as null rather than becoming "null", so it follows putString's rule and the
        // key keeps its old value.
        cache(context).put(key, value == null ? null : String.valueOf(value));
    }

    /**
     * Returns the stored text, or defValue when the key was never stored.
     */
    public static Object get(Context context, String key, Serializable defValue) {
        String value = cache(context).get(key);
        // What comes back is always the stored String once something is stored: after put(key, 5)
        // this returns "5", so a caller that casts to its default's type, such as Integer, gets a
        // ClassCastException.
        return value == null ? defValue : value;
    }
}
