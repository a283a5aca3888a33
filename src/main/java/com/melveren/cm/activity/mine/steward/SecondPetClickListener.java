/*
 * Click handler for the second slot of the pet picker: it shows petFiles[1]'s nickname and stores
 * its id, so it needs at least two loaded pets.
 */
package com.melveren.cm.activity.mine.steward;

import android.view.View;

class SecondPetClickListener implements View.OnClickListener {
    final StewardAddWarnActivity activity;

    SecondPetClickListener(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.warnPetTextView.setText(activity.petFiles.get(1).nickname);
        activity.petId = activity.petFiles.get(1).id;
    }
}
