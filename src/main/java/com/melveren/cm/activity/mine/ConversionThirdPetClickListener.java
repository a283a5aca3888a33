/*
 * A click on the third pet card stores its id as cardId. A card_id that differs from dressedId
 * triggers updateDress(2) and a skin load, while a match rebinds the card with the held skin.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

 /**
  * Same flow as the second-pet listener, but for the pet file at index 2, so petFiles needs at
  * least three entries.
  */
 class ConversionThirdPetClickListener implements View.OnClickListener {

    final ConversionActivity activity;

    ConversionThirdPetClickListener(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.cardId = activity.petFiles.get(2).id;

        // dressedId must be non-null, or equals throws NullPointerException after cardId has
        // already been changed.
        if (!activity.dressedId.equals(activity.petFiles.get(2).card_id)) {
            activity.updateDress(2);
            // dressedId is updated before loadCardSkin, so the load uses the new card id.
            activity.dressedId = activity.petFiles.get(2).card_id;
            activity.loadCardSkin(2, activity.dressedId);
        } else {
            activity.bindPetInfo(activity.petFiles.get(2), activity.skin);
        }
    }
}
