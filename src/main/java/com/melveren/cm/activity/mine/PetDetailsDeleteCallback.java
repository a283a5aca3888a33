/*
 * Ends a delete request from PetDetailsActivity. A returned item dismisses the loading dialog,
 * shows a deleted toast and closes the screen with its exit animation, while an error dismisses
 * the dialog and shows the server's message.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class PetDetailsDeleteCallback extends SimpleCallback {

    private final PetDetailsActivity activity;

    PetDetailsDeleteCallback(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLoaded(Object item) {
        // The cast requires the loaded item to be a String, or it throws ClassCastException.
        onDeleteSuccess((String) item);
    }

    @Override
    public void onComplete() {
        activity.showLoading(false);
    }

    @Override
    public void onError(ResultErrorEntity errorEntity) {
        activity.dismissLoading();
        ToastUtils.showToast(activity.activity, errorEntity.msg);
    }

    @Override
    public void onSuccess(String msg) {
        activity.dismissLoading();
    }

    public void onDeleteSuccess(String entity) {
        activity.dismissLoading();
        ToastUtils.showToast(activity.activity, "删除成功");
        activity.finishWithAnimation();
    }

}
