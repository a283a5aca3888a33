/*
 * Callback for a follow request made from PetDetailsActivity. When an item arrives, it copies the
 * follow state chosen at construction onto the activity and redraws the follow button. Completion,
 * error and success are ignored.
 */
package com.melveren.cm.activity.mine;

import android.support.annotation.RequiresApi;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

/**
 * Callback for the pet's follow state; only onItemLoaded does anything.
 */
class PetDetailsFollowCallback extends SimpleCallback
{
    /**
     * The screen whose followState field and follow button applyFollowState changes.
     */
    final PetDetailsActivity activity;
    final String followState;

    PetDetailsFollowCallback(PetDetailsActivity activity, String followState)
    {
        this.activity = activity;
        this.followState = followState;
    }

    @Override
    @RequiresApi(api = 23)
    public void onItemLoaded(Object obj)
    {
        // The cast requires a String item, and any other type throws ClassCastException, though
        // the string itself is not used.
        applyFollowState((String)obj);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity entity) {
    }

    @Override
    public void onSuccess(String s) {
    }

    @RequiresApi(api = 23)
    public void applyFollowState(String s) {
        // followState is set from the status given at construction, not from the loaded string,
        // then the follow button is redrawn from it.
        activity.followState = followState;
        activity.updateFollowButton(activity.followState);
    }
}
