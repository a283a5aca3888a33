/*
 * Handles a click on a post's favorite button on the pet details screen by asking the activity to
 * flip that post's favorite state.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

class PetDetailsFavoriteClickListener implements View.OnClickListener {

    private final PetDetailsActivity activity;
    private final DynamicListEntity entity;
    private final int position;

    PetDetailsFavoriteClickListener(PetDetailsActivity activity, DynamicListEntity entity, int position) {
        this.activity = activity;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The last argument is the opposite of did_favorite: "1" becomes "0", and any other value,
        // null included, becomes "1".
        if ("1".equals(entity.did_favorite)) {
            activity.submitPetAction(position, "1", entity.id, "0");
        } else {
            activity.submitPetAction(position, "1", entity.id, "1");
        }
    }

}
