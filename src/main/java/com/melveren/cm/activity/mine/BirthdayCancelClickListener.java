/*
 * Attached to a view in CreationPetFileActivity; a click leaves the activity's fields as they are,
 * since onClick reads nothing from the stored reference.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

 /**
  * Click handler with an empty body, so clicks on its view have no effect.
  */
 class BirthdayCancelClickListener implements View.OnClickListener {

    final CreationPetFileActivity activity;

    BirthdayCancelClickListener(CreationPetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
