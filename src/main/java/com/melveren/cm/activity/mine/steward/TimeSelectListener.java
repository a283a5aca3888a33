/*
 * Confirm handler of the time picker: it formats the picked Date as yyyy-MM-dd HH:mm:ss and puts
 * it in timeTextView, which saveWarn reads and sends.
 */
package com.melveren.cm.activity.mine.steward;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimeSelectListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
    final StewardAddWarnActivity activity;

    TimeSelectListener(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);
        activity.timeTextView.setText(time);
    }
}
