/*
 * Cancel handler given to the time picker; clicking cancel runs no code of its own here.
 */
package com.melveren.cm.activity.mine.steward;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final StewardAddWarnActivity activity;

    NoOpClickListener(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
