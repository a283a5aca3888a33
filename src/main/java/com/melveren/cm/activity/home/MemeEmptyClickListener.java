/*
 * Gives a view a click handler that leaves the fragment and the view unchanged; the HomeFragment
 * reference is held for as long as the listener is.
 */
package com.melveren.cm.activity.home;

import android.view.View;

/**
 * Click listener with no effect. It only holds the fragment.
 */
class MemeEmptyClickListener implements View.OnClickListener {
    final HomeFragment host;

    MemeEmptyClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onClick(View v) {

    }
}
