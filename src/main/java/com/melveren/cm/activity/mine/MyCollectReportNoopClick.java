/*
 * Holds a MyCollectActivity privately; its click handler returns at once, so no request is sent
 * and the list stays as shown.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

/**
 * Click handler with an empty body; the activity reference is kept but never read.
 */
class MyCollectReportNoopClick implements View.OnClickListener {

    private final MyCollectActivity activity;

    MyCollectReportNoopClick(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

}
