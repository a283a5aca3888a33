/*
 * Logs each live change of the birthday time picker and touches neither the held activity nor the
 * date, so storing a date is left to BirthdayPickListener.
 */
package com.melveren.cm.activity.mine;

import android.util.Log;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

import java.util.Date;

 class BirthdayChangeListener implements OnTimeSelectChangeListener {

    final CreationPetFileActivity activity;

    BirthdayChangeListener(CreationPetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelectChanged(Date date) {
        Log.i("pvTime", "onTimeSelectChanged");
    }
}
