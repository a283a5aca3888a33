/*
 * On retry from MyCanActivity's error view, calls loadCanData to request the screen's data again.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class MyCanRetryListener implements LoadingLayout.OnRetryListener {
    final MyCanActivity activity;

    MyCanRetryListener(MyCanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View v) {
        this.activity.loadCanData();
    }
}
