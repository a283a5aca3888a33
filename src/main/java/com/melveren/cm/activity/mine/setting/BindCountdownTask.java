package com.melveren.cm.activity.mine.setting;

import android.os.Message;

/**
 * Runs on its own thread and changes the label only through owner.handler.
 */
class BindCountdownTask implements Runnable {

    final BindNewMobileActivity owner;

    BindCountdownTask(BindNewMobileActivity activity) {
        owner = activity;
    }

    // posts one tick per second from 60 down to 0
    @Override
    public void run() {
        for (int i = 60; i >= 0; i--) {
            Message msg = Message.obtain();
            msg.arg1 = i;
            msg.what = 1;
            owner.handler.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // The screen is gone: stop counting.
                return;
            }
        }
    }
}
