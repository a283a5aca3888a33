/*
 * Constructed around a DynamicDetailsActivity; attaching it lets a view take clicks while no
 * request is sent and no list entry changes.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

/**
 * Click handler that does nothing; it only keeps a reference to the activity.
 */
class NoInterestNoopClickListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;

    NoInterestNoopClickListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
