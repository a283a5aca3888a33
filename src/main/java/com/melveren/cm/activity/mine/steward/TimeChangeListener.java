/*
 * Wheel-change listener for the time picker; each change only writes an info line tagged pvTime to
 * the log.
 */
package com.melveren.cm.activity.mine.steward;

import android.util.Log;

import java.util.Date;

class TimeChangeListener implements com.bigkoo.pickerview.listener.OnTimeSelectChangeListener {
    final StewardAddWarnActivity activity;

    TimeChangeListener(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelectChanged(Date date) {
        Log.i("pvTime", "onTimeSelectChanged");
    }
}
