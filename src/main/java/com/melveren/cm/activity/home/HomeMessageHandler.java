/*
 * Receives messages for the home fragment on the looper of the thread that created it, branching
 * on what: 0, 1, or any other code.
 */
package com.melveren.cm.activity.home;

import android.os.Handler;
import android.os.Message;

class HomeMessageHandler extends Handler {
    final HomeFragment host;

    HomeMessageHandler(HomeFragment home) {
        host = home;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
        } else if (msg.what == 1) {
        } else {
            int key = msg.what;
        }
    }
}
