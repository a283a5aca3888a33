/*
 * Handles retry from the collect screen's error view: it switches the loading layout back to its
 * loading state and calls the activity's refreshFavorites.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class MyCollectLoadingRetryListener implements LoadingLayout.OnRetryListener {

    private final MyCollectActivity activity;

    MyCollectLoadingRetryListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View view) {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        activity.refreshFavorites();
    }

}
