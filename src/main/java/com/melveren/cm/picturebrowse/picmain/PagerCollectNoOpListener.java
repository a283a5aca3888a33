/*
 * Holds the ImagePagerActivity it is built with and ignores every click, so the view it is
 * attached to has no action.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.view.View;

/**
 * Ignores taps. Attaching it still makes the view clickable.
 */
class PagerCollectNoOpListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    PagerCollectNoOpListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
