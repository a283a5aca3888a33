package com.melveren.cm.activity.mine;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PetDetailsActivity activity;

    NoOpClickListener(PetDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicks are accepted and ignored.
     */
    @Override
    public void onClick(View v) {}
}
