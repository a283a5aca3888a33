/*
 * A click listener for MyCollectActivity that holds the activity privately and takes no action
 * when its view is clicked.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

class MyCollectDeleteNoopClick implements View.OnClickListener {

    private final MyCollectActivity activity;

    MyCollectDeleteNoopClick(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

}
