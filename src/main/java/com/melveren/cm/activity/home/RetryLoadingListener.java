/*
 * Retry handler for the loading layout. It puts the layout back into status 4, the same status
 * HomeFragment sets before its first load, and then asks the host to refresh.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class RetryLoadingListener implements LoadingLayout.OnRetryListener {
    final RecommendFragment host;

    RetryLoadingListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onRetry(View v) {
        host.loadingLayout.setStatus(4);
        host.refresh();
    }
}
