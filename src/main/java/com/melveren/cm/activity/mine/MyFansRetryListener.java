/*
 * Handles retry from the error view: it shows the loading state and reloads fans at the current
 * page and pageSize, so a failed load-more is retried at that same page.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class MyFansRetryListener implements LoadingLayout.OnRetryListener {

    private final MyFansActivity activity;

    MyFansRetryListener(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View view) {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        activity.loadFans(activity.page, activity.pageSize);
    }

}
