/*
 * Set on a view with a HomeFragment, it absorbs clicks and leaves the fragment and any files as
 * they were.
 */
package com.melveren.cm.activity.home;

import android.view.View;

/**
 * Click listener with no effect. It only holds the fragment.
 */
class SaveImageEmptyClickListener implements View.OnClickListener {
    final HomeFragment host;

    SaveImageEmptyClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onClick(View v) {

    }
}
