/*
 * Click handler for the first slot of the pet picker: it shows that pet's nickname on the reminder
 * screen and makes its id the reminder's pet.
 */
package com.melveren.cm.activity.mine.steward;

import android.view.View;

class FirstPetClickListener implements View.OnClickListener {
    final StewardAddWarnActivity activity;

    FirstPetClickListener(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.warnPetTextView.setText(activity.petFiles.get(0).nickname);
        activity.petId = activity.petFiles.get(0).id;
    }
}
