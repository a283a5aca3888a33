/*
 * On a retry tap, puts the loading layout back into its loading state first and then re-requests
 * the notifications, so the loading status shows before the request is made.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

 class LoadingRetryListener implements LoadingLayout.OnRetryListener {

    final MessageNotificationActivity activity;

    LoadingRetryListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View v) {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        activity.loadNotifications();
    }
}
