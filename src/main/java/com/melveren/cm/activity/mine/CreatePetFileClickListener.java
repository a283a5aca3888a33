/*
 * Opens the pet file creation screen for the detail screen's current pet, passing petId as the
 * "pet_id" extra, then plays the forward transition.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

class CreatePetFileClickListener implements View.OnClickListener {
    final PetDetailsActivity activity;

    CreatePetFileClickListener(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(activity.activity, CreationPetFileActivity.class);
        intent.putExtra("pet_id", activity.petId);
        activity.startActivity(intent);
        activity.playForwardAnimation();
    }
}
