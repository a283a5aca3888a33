package com.melveren.cm.activity.home;

import android.view.View;

/**
 * Click listener with no effect. It only holds the fragment.
 */
class BannerEmptyClickListener implements View.OnClickListener {
    final HomeFragment host;

    BannerEmptyClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onClick(View v) {

    }
}
