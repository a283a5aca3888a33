/*
 * Applies a date confirmed in the birthday time picker to the pet-creation form. The date is
 * formatted, shown in the birth date view and saved on the pet entity, and the view gets the
 * filled-in text color and background.
 */
package com.melveren.cm.activity.mine;

import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.melveren.cm.R;

import java.text.SimpleDateFormat;
import java.util.Date;

 class BirthdayPickListener implements OnTimeSelectListener {

    final CreationPetFileActivity activity;

    BirthdayPickListener(CreationPetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Formats as a four-digit year, then a two-digit month and a two-digit day, joined by
        // hyphens; the same string goes to the view and to petEntity.birthday.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dateFormat.format(date);
        activity.birthDateView.setText(time);
        activity.petEntity.birthday = time;
        activity.birthDateView.setTextColor(Color.parseColor("#3D100B"));
        activity.birthDateView.setBackgroundResource(R.drawable.bg_register_gain_code);
    }
}
