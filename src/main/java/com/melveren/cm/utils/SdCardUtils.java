/*
 * Checks whether external storage is mounted; CacheUtils uses it before touching the external
 * cache directory.
 */
package com.melveren.cm.utils;

import android.os.Environment;

/**
 * External storage state.
 */
public class SdCardUtils {

    /**
     * True when external storage is mounted for reading and writing.
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
