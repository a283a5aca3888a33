/*
 * Runs on the Timer's thread and only posts message 1 to the activity's handler, so the bars
 * change on the UI thread.
 */
package com.melveren.cm.activity.mine.steward;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final StewardWarnActivity activity;

    ProgressTimerTask(StewardWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
