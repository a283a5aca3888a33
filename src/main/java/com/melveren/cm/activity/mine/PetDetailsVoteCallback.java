/*
 * Callback for a vote request on the pet details screen. A loaded item is cast to String and
 * handed to onVoted. Every method, onVoted included, has an empty body, so the activity is never
 * changed.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

class PetDetailsVoteCallback extends SimpleCallback {
    final PetDetailsActivity activity;

    PetDetailsVoteCallback(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLoaded(Object obj) {
        // The cast requires a String item; any other type throws ClassCastException.
        onVoted((String)obj);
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

    /**
     * The received string is not used.
     */
    public void onVoted(String s) {
    }
}
