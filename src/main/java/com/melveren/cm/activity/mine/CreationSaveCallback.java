/*
 * Handles a request's reply on the pet-creation screen: success messages only dismiss loading,
 * errors also toast their message, and a loaded result closes the screen with its exit animation.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

 class CreationSaveCallback extends SimpleCallback<String> {

    final CreationPetFileActivity activity;

    CreationSaveCallback(CreationPetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoading(false);
    }

    @Override
    public void onItemLoaded(String result) {
        onRequestSucceeded(result);
    }

    @Override
    public void onError(ResultErrorEntity error) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, error.msg);
    }

    @Override
    public void onSuccess(String msg) {
        activity.dismissLoading();
    }

    /**
     * The result string is not read; getting it is enough to dismiss loading and finish the
     * activity.
     */
    public void onRequestSucceeded(String result) {
        activity.dismissLoading();
        activity.finishWithAnimation();
    }
}
