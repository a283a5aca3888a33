/*
 * Static helpers that work on a passed Activity: a pass-through for content views, a finishing
 * check, a full restart to SplashActivity and hiding the keyboard. They keep no state between
 * calls.
 */
package com.melveren.cm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melveren.cm.activity.SplashActivity;

/**
 * Helpers for activity content, state, restart and the soft keyboard.
 */
public class ActivityUtils {

    /**
     * The view every setContentView path passes through. It is returned as is, so wrapping twice
     * changes nothing.
     */
    public static View wrapContentView(Activity activity, View view) {
        return view;
    }

    /**
     * True when the activity is gone, finishing or destroyed.
     */
    public static boolean isActivityFinished(Activity activity) {
        // Null counts as finished, so callers can test first and only then touch the activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Starts the app again from the splash screen in a fresh task.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task before the splash
        // screen starts, so Back cannot return to the old screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so the hide request still
        // targets this window.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        // A null manager skips the call rather than throwing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
