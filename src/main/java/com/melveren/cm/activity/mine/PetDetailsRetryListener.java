/*
 * Retries the pet's dynamic list after a failed load. The loading layout goes back to its loading
 * state before the list for the activity's petId is requested again.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class PetDetailsRetryListener implements LoadingLayout.OnRetryListener
{
    final PetDetailsActivity activity;

    PetDetailsRetryListener(PetDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRetry(View view)
    {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        activity.loadDynamicList(activity.petId);
    }
}
