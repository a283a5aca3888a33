package com.melveren.cm.activity.mine.setting;

import android.os.Message;

/**
 * Runs on its own thread and changes the label only through owner.handler.
 */
class ChangeCountdownTask implements Runnable {

    final ChangeMobileActivity owner;

    ChangeCountdownTask(ChangeMobileActivity activity) {
        owner = activity;
    }

    // posts one tick per second from 60 down to 0
    @Override
    public void run() {
        // Set before the first message so the 60 tick finds the button unclickable and greys it.
        owner.sendCodeButton.setClickable(false);
        for (int i = 60; i >= 0; i--) {
            Message msg = Message.obtain();
            msg.arg1 = i;
            msg.what = 1;
            owner.handler.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt only shortens that tick. The loop keeps counting down.
                e.printStackTrace();
            }
        }
    }
}
