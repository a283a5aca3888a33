/*
 * Records the option picked in the repeat dialog. repeatText keeps the label, which is passed back
 * to the dialog on its next opening, and repeatIndex becomes the label's 1-based position. For
 * example, picking the third label gives 3, which saveWarn sends.
 */
package com.melveren.cm.activity.mine.steward;

import android.view.View;

import com.melveren.cm.utils.DialogUtils;

class RepeatSelectListener implements DialogUtils.OnItemSelectListener {
    final StewardAddWarnActivity activity;

    RepeatSelectListener(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View v, String item) {
        activity.repeatText = item;
        for (int i = 0; i < activity.repeatLabels.length; i++) {
            if (activity.repeatText.equals(activity.repeatLabels[i])) {
                activity.repeatIndex = i + 1;
            }
        }
        activity.repetitionTextView.setText(item);
    }
}
