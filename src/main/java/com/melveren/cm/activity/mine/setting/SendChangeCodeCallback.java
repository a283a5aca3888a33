/*
 * Handles the reply to ChangeMobileActivity's code request. A loaded item is a string that is
 * stored with AppState.setSid; the loading indicator is then hidden and the owner's countdown
 * starts, which disables the resend button. onError hides the loading indicator and shows the
 * server message, while onSuccess only hides the loading indicator.
 */
package com.melveren.cm.activity.mine.setting;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.ToastUtils;

class SendChangeCodeCallback extends SimpleCallback {

    final ChangeMobileActivity owner;

    SendChangeCodeCallback(ChangeMobileActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemLoaded(Object item) {
        onCodeSent((String) item);
    }

    @Override
    public void onComplete() {
        owner.showLoading(true);
    }

    @Override
    public void onError(ResultErrorEntity entity) {
        owner.dismissLoading();
        ToastUtils.showToast(owner.activity,
                entity.msg);
    }

    @Override
    public void onSuccess(String entity) {
        owner.dismissLoading();
    }

    public void onCodeSent(String data) {
        // The sid is stored before the countdown starts. VerifyChangeCodeCallback later overwrites
        // it with the string returned by verification.
        AppState.setSid(owner.activity, data);
        owner.dismissLoading();
        owner.startCountdown();
    }
}
