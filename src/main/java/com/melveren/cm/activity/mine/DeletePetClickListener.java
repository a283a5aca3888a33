/*
 * Closes any open dialog on a tap and shows a confirm-delete dialog. Its confirm action is a
 * ConfirmDeleteClickListener that holds this listener and reaches the activity and its petId
 * through it.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.utils.DialogUtils;

class DeletePetClickListener implements View.OnClickListener {
    final PetDetailsActivity activity;

    DeletePetClickListener(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        DialogUtils.showDefineDialog(
                activity.activity,
                "确定要删除吗？",
                "",
                "取消",
                "确定",
                new ConfirmDeleteClickListener(this)
        );
    }
}
