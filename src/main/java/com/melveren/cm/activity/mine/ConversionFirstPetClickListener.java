/*
 * Handles a click on ConversionActivity's first pet card. It sets cardId, then either switches the
 * dress and requests that card's skin, or rebinds the first pet with the skin already stored.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

class ConversionFirstPetClickListener implements  View.OnClickListener{
    final ConversionActivity activity;

    ConversionFirstPetClickListener(ConversionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Always uses the first pet file. An empty petFiles throws IndexOutOfBoundsException.
        activity.cardId = activity.petFiles.get(0).id;
        // dressedId must be non-null. A different card_id updates the dress and loads its skin.
        // The same one only rebinds with the current skin.
        if (!activity.dressedId.equals(activity.petFiles.get(0).card_id))
        {
            activity.updateDress(0);
            // Updated before loadCardSkin, so the request uses the new card_id and a second click
            // on this card takes the rebind branch.
            activity.dressedId = activity.petFiles.get(0).card_id;
            activity.loadCardSkin(0, activity.dressedId);
        } else
        {
            activity.bindPetInfo(activity.petFiles.get(0), activity.skin);
        }
    }
}
