/*
 * Posts a countdown to the login screen's handler. Each second it sends a message with what = 1
 * and the remaining seconds in arg1, running from 60 down to 0.
 */
package com.melveren.cm.activity.mine;

import android.os.Message;

class CountdownRunnable implements Runnable
{
    final RegisterLoginActivity activity;

    CountdownRunnable(RegisterLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The loop sends 61 messages and sleeps once after each one, the last included, so it runs
        // about 61 seconds if nothing interrupts it.
        for (int k = 60; k >= 0; k--)
        {
            Message msg = Message.obtain();
            msg.arg1 = k;
            msg.what = 1;
            activity.handler.sendMessage(msg);
            try
            {
                Thread.sleep(1000L);
            } catch (InterruptedException e1)
            {
                // The screen is gone: stop counting.
                return;
            }
        }
    }
}
