/*
 * Applies a weight chosen in the picker dialog: the item text is kept as activity.weightTitle and
 * shown in the weight view, and the view switches to the filled-in text color and background.
 */
package com.melveren.cm.activity.mine;

import android.graphics.Color;
import android.view.View;

import com.melveren.cm.R;
import com.melveren.cm.utils.DialogUtils;

 class WeightPickListener implements DialogUtils.OnItemSelectListener {

    final CreationPetFileActivity activity;

    WeightPickListener(CreationPetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, String item) {
        // Unlike the birthday picker, nothing is written to petEntity here; weightTitle holds the
        // choice.
        activity.weightTitle = item;
        activity.weightView.setText(item);
        activity.weightView.setTextColor(Color.parseColor("#3D100B"));
        activity.weightView.setBackgroundResource(R.drawable.bg_register_gain_code);
    }
}
