/*
 * Handles a reply on the pet-creation screen whose string result is an avatar image path. The
 * error, success and loaded outcomes each dismiss the loading indicator, and an error also shows
 * its message as a toast.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.R;
import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.image.ImageLoader;

 class CreationAvatarCallback extends SimpleCallback<String> {

    final CreationPetFileActivity activity;

    CreationAvatarCallback(CreationPetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoading(false);
    }

    @Override
    public void onItemLoaded(String result) {
        onAvatarLoaded(result);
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
     * The path is kept in activity.avatarPath and drawn into petAvatarView, with icon_default_pet
     * passed as the default image.
     */
    public void onAvatarLoaded(String result) {
        activity.dismissLoading();
        activity.avatarPath = result;
        ImageLoader.loadImage(activity, activity.avatarPath, R.drawable.icon_default_pet, activity.petAvatarView);
    }
}
