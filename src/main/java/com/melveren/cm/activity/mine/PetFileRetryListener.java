/*
 * Retries the pet file screen: it shows the loading state and calls loadSkinTemplates; the pet
 * files are not requested directly here.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class PetFileRetryListener implements LoadingLayout.OnRetryListener
{
    final PetFileActivity activity;

    PetFileRetryListener(PetFileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRetry(View view)
    {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        activity.loadSkinTemplates();
    }
}
