package com.melveren.cm.activity.home;

import android.view.View;

class HomeNoopClickListener implements View.OnClickListener {
    final RecommendFragment host;

    HomeNoopClickListener(RecommendFragment host) {
        this.host = host;
    }

    /**
     * Does nothing on click; host is stored but never used.
     */
    @Override
    public void onClick(View v) {
    }
}
