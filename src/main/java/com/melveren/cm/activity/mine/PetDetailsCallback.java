package com.melveren.cm.activity.mine;

import android.support.annotation.RequiresApi;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

/**
 * Callback for the pet's follow state; only onItemLoaded does anything.
 */
class PetDetailsCallback extends SimpleCallback
{
    final PetDetailsActivity activity;
    final String petId;

    PetDetailsCallback(PetDetailsActivity activity, String petId)
    {
        this.activity = activity;
        this.petId = petId;
    }

    @Override
    @RequiresApi(api = 23)
    public void onItemLoaded(Object obj)
    {
        applyPetId((String)obj);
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
    public void applyPetId(String s) {
        // followState is set from the petId given at construction, not from the loaded string,
        // then the follow button is redrawn from it.
        activity.followState = petId;
        activity.updateFollowButton(activity.followState);
    }
}
