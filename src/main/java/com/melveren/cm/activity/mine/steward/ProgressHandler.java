/*
 * Created as a field of StewardWarnActivity, so it is bound to the main thread and may touch
 * views. For each message with what == 1 it advances the three seek bars by 5, 5 and 10, and it
 * ignores other codes.
 */
package com.melveren.cm.activity.mine.steward;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final StewardWarnActivity activity;

    ProgressHandler(StewardWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.seekBar0.setProgress(activity.seekBar0.getProgress() + 5);
                activity.seekBar1.setProgress(activity.seekBar1.getProgress() + 5);
                activity.seekBar2.setProgress(activity.seekBar2.getProgress() + 10);
                break;
        }
    }
}
