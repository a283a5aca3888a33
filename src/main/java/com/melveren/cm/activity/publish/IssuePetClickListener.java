/*
 * Click listener for one row of the pet dialog. Its index is fixed when built, and selectPet
 * ignores an index past the end of petFiles.
 */
package com.melveren.cm.activity.publish;

import android.view.View;

/**
 * One row of the pet dialog: makes the pet at index the one the moment is about.
 */
class IssuePetClickListener implements View.OnClickListener {
    final IssueDynamicActivity activity;
    final int index;

    IssuePetClickListener(IssueDynamicActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.selectPet(index);
    }
}
