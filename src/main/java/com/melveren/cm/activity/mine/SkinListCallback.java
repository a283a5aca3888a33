/*
 * Stores the loaded skin on the detail screen and rebinds the pet data with it and the current
 * petFileInfo. An error toasts the server message; the other outcomes do nothing.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;
import app.api.service.entity.SkinListEntity;

import com.melveren.cm.utils.ToastUtils;

class SkinListCallback extends SimpleCallback<SkinListEntity> {
    final PetDetailsActivity activity;

    SkinListCallback(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLoaded(SkinListEntity entity) {
        activity.skinInfo = entity;
        // petFileInfo is read as it stands when the skin arrives, so bindPetData gets whatever
        // value it holds at that moment.
        activity.bindPetData(activity.petFileInfo, activity.skinInfo);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity err) {
        ToastUtils.showToast(activity.activity, err.msg);
    }

    @Override
    public void onSuccess(String msg) {
    }
}
