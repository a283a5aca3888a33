/*
 * Shows a short toast with the given text in one call, built and shown at once.
 */
package com.melveren.cm.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts with a text.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
