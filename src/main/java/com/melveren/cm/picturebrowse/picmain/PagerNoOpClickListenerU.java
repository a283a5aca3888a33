package com.melveren.cm.picturebrowse.picmain;

import android.view.View;

/**
 * Ignores taps. Attaching it still makes the view clickable.
 */
class PagerNoOpClickListenerU implements View.OnClickListener {
    final ImagePagerActivity activity;

    PagerNoOpClickListenerU(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
