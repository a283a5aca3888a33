/*
 * Callback for binding a new mobile number in BindNewMobileActivity. onComplete shows the loading
 * indicator and every other path dismisses it. An error toasts the server message. A loaded item
 * clears the stored login, opens RegisterActivity and closes this screen with its animation.
 */
package com.melveren.cm.activity.mine.setting;

import android.content.Intent;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.utils.PreferenceUtils;
import com.melveren.cm.utils.ToastUtils;

/**
 * Handles binding the new number, which signs the user out on success.
 */
class UpdateMobileCallback extends SimpleCallback {

    final BindNewMobileActivity owner;

    UpdateMobileCallback(BindNewMobileActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemLoaded(Object item) {
        // The item must be a String, or the cast throws.
        onMobileUpdated((String) item);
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
        // Success by itself keeps the login and stays on this screen; only a loaded item signs the
        // user out.
        owner.dismissLoading();
    }

    // after the number changed the user has to sign in again
    public void onMobileUpdated(String data) {
        owner.dismissLoading();
        // The stored user info is cleared before the register screen opens, so no old session
        // carries over.
        PreferenceUtils.clearLoginInfo(owner.activity);
        // RegisterActivity is launched before finishWithAnimation runs, so the new screen is
        // already started when this one closes.
        Intent intent = new Intent(owner.activity, RegisterActivity.class);
        // The "from" extra is passed as an empty string.
        intent.putExtra("from", "");
        owner.startActivity(intent);
        // Only this screen is finished here. ChangeMobileActivity stayed open when it started this
        // one.
        owner.finishWithAnimation();
    }
}
