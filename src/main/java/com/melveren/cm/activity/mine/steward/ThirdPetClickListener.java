/*
 * Click handler for the third slot of the pet picker: it stores petFiles[2]'s id and shows its
 * nickname, so it needs three loaded pets.
 */
package com.melveren.cm.activity.mine.steward;

import android.view.View;

class ThirdPetClickListener implements View.OnClickListener {
    final StewardAddWarnActivity activity;

    ThirdPetClickListener(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.petId = activity.petFiles.get(2).id;
        activity.warnPetTextView.setText(activity.petFiles.get(2).nickname);
    }
}
