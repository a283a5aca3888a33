/*
 * Callback for the profile save in AccountInfoActivity. onComplete shows the loading indicator,
 * and error, success and the loaded item each dismiss it. An error also toasts the server message,
 * and a loaded item finishes the screen.
 */
package com.melveren.cm.activity.mine.setting;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

/**
 * Handles the profile save. Only onItemLoaded closes the screen.
 */
class ProfileUpdateCallback extends SimpleCallback {

    final AccountInfoActivity owner;

    ProfileUpdateCallback(AccountInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemLoaded(Object item) {
        // The item must be a String, or the cast throws.
        onProfileSaved((String) item);
    }

    @Override
    public void onComplete() {
        owner.showLoading(true);
    }

    @Override
    public void onError(ResultErrorEntity entity) {
        owner.dismissLoading();
        // Shows msg, like the other callbacks here.
        ToastUtils.showToast(owner.activity, entity.msg);
    }


    @Override
    public void onSuccess(String entity) {
        // Success only hides the indicator, and the screen stays open.
        owner.dismissLoading();
    }

    public void onProfileSaved(String data) {
        owner.dismissLoading();
        // Loading is dismissed before finish, as on the error and success paths.
        owner.finish();
    }
}
