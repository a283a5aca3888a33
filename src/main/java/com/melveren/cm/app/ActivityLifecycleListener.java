/*
 * Keeps a count of started activities for the whole app and uses it to tell when the app goes to
 * the background and when it comes back. When a stop brings the count to zero, the time is stored
 * in preferences. When the next start finds the count at zero and a stored time, an absence of
 * more than two hours restarts the app, and the stored time is then cleared. Activities are also
 * pushed on ActivityStack when they start and popped when they are destroyed, and resume and pause
 * are forwarded to MobclickAgent analytics.
 */
package com.melveren.cm.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melveren.cm.core.ActivityStack;
import com.melveren.cm.utils.ActivityUtils;
import com.melveren.cm.utils.BroadcastSender;
import com.melveren.cm.utils.CacheHelper;
import com.melveren.cm.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Owner of the shared activityCount field, which this listener increments and decrements.
     */
    final MainApplication application;

    ActivityLifecycleListener(MainApplication application)
    {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Zero means no background spell is being timed: either the time was never set or it was
        // already used below.
        long backgroundStartTime = PreferenceUtils.getLong(activity, "SPNewUtil.run_background_start_time", 0L);
        if (application.activityCount == 0 && backgroundStartTime != 0L) {
            // More than two hours in the background
            if (System.currentTimeMillis() - backgroundStartTime > 7200000L
                    && !ActivityUtils.isActivityFinished(activity)) {
                // Restarts only when the gap is strictly greater than 7200000 ms, e.g. a start
                // 7200001 ms after the last stop; a gap of exactly 7200000 ms does not restart,
                // and a finished activity is skipped.
                ActivityUtils.restartApp(activity);
            }
            // Cleared whether or not a restart happened, so the check runs once per background
            // spell.
            PreferenceUtils.putLong(activity, "SPNewUtil.run_background_start_time", 0L);
        }

        // Runs on every start, not only on creation; the matching pop is in onActivityDestroyed.
        ActivityStack.push(activity);
        ++application.activityCount;
    }


    @Override
    public void onActivityResumed(Activity activity) {
        MobclickAgent.onResume(MainApplication.appContext);
        if (CacheHelper.getBoolean(activity, "acache.homekeyevent", false)) {
            BroadcastSender.getInstance().post("com.melveren.chongmeng.homekeyevent", "1");
            CacheHelper.putBoolean(activity, "acache.homekeyevent", false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.onPause(MainApplication.appContext);
    }


    @Override
    public void onActivityStopped(Activity activity) {
        // Mirrors the increment in onActivityStarted; reaching zero means no activity is visible,
        // so the background start time is recorded.
        --application.activityCount;

        if (application.activityCount == 0)
            PreferenceUtils.putLong(activity, "SPNewUtil.run_background_start_time", System.currentTimeMillis());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.pop(activity);
    }

}
