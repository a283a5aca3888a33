/*
 * Receives the result of the avatar upload started by AccountInfoActivity.uploadAvatar. A loaded
 * item is the uploaded url: it is stored in the owner's avatarUrl and then saved through
 * updateProfile together with the current nickname. An error hides the loading indicator and shows
 * the server message.
 */
package com.melveren.cm.activity.mine.setting;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class AvatarUploadCallback extends SimpleCallback {

    final AccountInfoActivity owner;

    AvatarUploadCallback(AccountInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemLoaded(Object item) {
        // The item is cast to String, so any other item type throws ClassCastException here.
        onAvatarUploaded((String) item);
    }

    @Override
    public void onError(ResultErrorEntity entity) {
        owner.dismissLoading();
        ToastUtils.showToast(owner.activity, entity.msg);
    }

    @Override
    public void onSuccess(String entity) {
        owner.dismissLoading();
    }

    // the uploaded avatar url is saved together with the nickname
    public void onAvatarUploaded(String data) {
        owner.dismissLoading();
        owner.avatarUrl = data;
        owner.updateProfile(owner.avatarUrl, owner.nicknameEdit.getText().toString());
    }

    @Override
    public void onComplete() {}
}
