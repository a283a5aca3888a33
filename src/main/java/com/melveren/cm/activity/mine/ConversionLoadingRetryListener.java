package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

/**
 * Retry from the error view reloads the pet files, and after them the skin list.
 */
class ConversionLoadingRetryListener implements LoadingLayout.OnRetryListener {

    private final ConversionActivity activity;

    ConversionLoadingRetryListener(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View view) {
        // The status is set before the reload so the callback's later status is not overwritten.
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        activity.loadPetFiles();
    }

}
