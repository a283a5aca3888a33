package com.melveren.cm.activity.mine.setting;

import android.content.Intent;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.ToastUtils;

/**
 * Handles verifying the code for the current number. A verified code opens
 * BindNewMobileActivity.
 */
class VerifyChangeCodeCallback extends SimpleCallback {

    final ChangeMobileActivity owner;

    VerifyChangeCodeCallback(ChangeMobileActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemLoaded(Object item) {
        // The item must be a String, or the cast throws.
        onCodeVerified((String) item);
    }

    @Override
    public void onComplete() {
        owner.showLoading(true);
    }

    @Override
    public void onError(ResultErrorEntity entity) {
        ToastUtils.showToast(owner.activity,
                entity.msg);
        owner.dismissLoading();
    }

    @Override
    public void onSuccess(String entity) {
        // This hook carries only message texts (network or parse failures), so it stays on this step.
        owner.dismissLoading();
    }

    public void onCodeVerified(String data) {
        // The sid from this step replaces the one stored when the code was sent.
        AppState.setSid(owner.activity, data);
        owner.dismissLoading();
        // ChangeMobileActivity is not finished, so going back returns to it.
        owner.startActivity(new Intent(owner.activity, BindNewMobileActivity.class));
        owner.playForwardAnimation();
    }
}
