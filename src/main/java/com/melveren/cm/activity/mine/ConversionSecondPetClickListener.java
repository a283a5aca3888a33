/*
 * Writes the second pet's id to cardId on every click. It then compares the activity's dressedId
 * with that pet's card_id to choose between a dress update plus skin request and a plain rebind.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

 /**
  * Handles a click on the pet file at index 1, so petFiles must hold at least two entries.
  */
 class ConversionSecondPetClickListener implements View.OnClickListener {

    final ConversionActivity activity;

    ConversionSecondPetClickListener(ConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        /* 判断是否已经有绑定的skin信息 */

        activity.cardId = activity.petFiles.get(1).id;

        // Only a different card_id updates the dress and loads a new skin. Clicking the same card
        // rebinds the skin already held.
        if (!activity.dressedId.equals(activity.petFiles.get(1).card_id)) {
            activity.updateDress(1);
            // Set before loadCardSkin so the request carries the new card_id; dressedId must be
            // non-null for the equals check above.
            activity.dressedId = activity.petFiles.get(1).card_id;
            activity.loadCardSkin(1, activity.dressedId);
        } else {
            activity.bindPetInfo(activity.petFiles.get(1), activity.skin);
        }
    }
}
