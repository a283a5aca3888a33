/*
 * Static helpers that change the current activity's status bar. Each one checks the running SDK
 * level and does nothing on older systems, so callers need no version checks of their own. Call
 * setTransparent before setColor, because the platform colour only shows once the window draws the
 * bar background itself.
 */
package com.melveren.cm.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and dark-icon ("light") mode.
 */
public class StatusBarUtils {
    /**
     * Light mode through the platform flag, Android 6.0 and later.
     */
    public static final int LIGHT_MODE_PLATFORM = 3;

    /**
     * The light-mode type this device supports, or 0 when it has none.
     */
    public static int getLightModeType(Activity activity) {
        // The activity is not read; the answer depends only on the SDK level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? LIGHT_MODE_PLATFORM : 0;
    }

    /**
     * Lets the window draw the status bar background itself.
     */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Clearing the translucent flag and adding this one are both needed for a later
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Dark status-bar icons, for a light bar colour.
     */
    public static void setLightMode(Activity activity, int type) {
        if (type == LIGHT_MODE_PLATFORM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORs the flag into the current visibility bits, so any other system UI flags already
            // set stay as they were.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Sets the bar colour from a colour resource id.
     */
    public static void setColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
