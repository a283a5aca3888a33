// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView 4.x, unserved
// library): told the chosen time when the user confirms.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
