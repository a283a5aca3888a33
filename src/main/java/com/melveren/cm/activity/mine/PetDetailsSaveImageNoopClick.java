/*
 * Click listener for the pet details screen that keeps a PetDetailsActivity reference but changes
 * nothing when tapped.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

class PetDetailsSaveImageNoopClick implements View.OnClickListener {
    final PetDetailsActivity activity;

    PetDetailsSaveImageNoopClick(PetDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicks are accepted and ignored.
     */
    @Override
    public void onClick(View v) {}
}
