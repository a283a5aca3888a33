package com.melveren.cm.utils;

import android.text.TextUtils;

/**
 * Text checks used by the base screens' title bars.
 */
public class StringUtils {

    /**
     * True for null or a zero-length text.
     */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }
}
