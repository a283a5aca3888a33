package com.melveren.cm.activity.mine;

import android.view.View;

 /**
  * Click handler with an empty body, so clicks on its view have no effect.
  */
 class CreationClickListener implements View.OnClickListener {

    final CreationPetFileActivity activity;

    CreationClickListener(CreationPetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
