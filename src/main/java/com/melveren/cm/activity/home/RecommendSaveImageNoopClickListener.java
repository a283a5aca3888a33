/*
 * A View.OnClickListener constructed with a RecommendFragment; clicks on its view start no request
 * and change no fragment state.
 */
package com.melveren.cm.activity.home;

import android.view.View;

class RecommendSaveImageNoopClickListener implements View.OnClickListener {
    final RecommendFragment host;

    RecommendSaveImageNoopClickListener(RecommendFragment host) {
        this.host = host;
    }

    /**
     * Does nothing on click; host is stored but never used.
     */
    @Override
    public void onClick(View v) {
    }
}
