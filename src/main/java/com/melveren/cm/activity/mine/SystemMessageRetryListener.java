/*
 * Retries a failed load by showing the loading state and requesting the page currently held in the
 * activity's page counter, which is not reset to 1.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class SystemMessageRetryListener implements LoadingLayout.OnRetryListener
{
    final SystemMessageActivity activity;

    SystemMessageRetryListener(SystemMessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRetry(View view)
    {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        activity.loadPage(activity.page);
    }
}
