/*
 * On retry from the error view, shows the loading status and reloads the page stored in the
 * activity, so the page that failed is requested again instead of page 1.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class MyAttentionRetryListener implements LoadingLayout.OnRetryListener {
    final MyAttentionActivity activity;

    MyAttentionRetryListener(MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View v) {
        this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        this.activity.loadAttentions(this.activity.page, this.activity.pageSize);
    }
}
