/*
 * Retry action on the loading layout: it sets status 4 again, reloads the first page of entries
 * and refreshes the host's switches.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class LoadingRetryListener implements LoadingLayout.OnRetryListener {
    final HomeFragment host;

    LoadingRetryListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onRetry(View v) {
        host.loadingLayout.setStatus(4);
        host.loadDynamicList();
        host.refreshSwitches();
    }
}
