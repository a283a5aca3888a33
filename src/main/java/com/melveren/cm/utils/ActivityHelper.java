/*
 * Lets screens outside BaseActivity run the app's return-from-background step, using
 * MainApplication's shared foreground flag so that only the first resume after backgrounding
 * triggers it.
 */
package com.melveren.cm.utils;

import android.app.Activity;

import com.melveren.cm.app.MainApplication;

/**
 * Resume handling for screens that do not extend BaseActivity.
 */
public class ActivityHelper {

    /**
     * The same foreground bookkeeping as BaseActivity.onResume: the first resume after the app
     * went to the background marks it foreground again.
     */
    public static void onActivityResume(Activity activity) {
        if (!MainApplication.isAppInForeground) {
            // The flag is set before the other calls, so later resumes skip this block until the
            // flag is cleared again.
            MainApplication.isAppInForeground = true;
            AppUtils.onReturnToForeground(activity, 10L);
            AppState.isInitialized = false;
        }
    }
}
