package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.utils.DialogUtils;

class ConfirmDeleteClickListener implements  View.OnClickListener{
    final DeletePetClickListener parent;

    ConfirmDeleteClickListener(DeletePetClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        // The dialog is closed before deletePetFile runs with the activity's current petId.
        parent.activity.deletePetFile(parent.activity.petId);
    }
}
