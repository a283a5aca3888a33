/*
 * Created for each skin request with the index of the pet file it serves. A loaded SkinListEntity
 * is stored on the activity and bound together with the pet file at that index. An error shows the
 * server's message as a toast.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;
import app.api.service.entity.SkinListEntity;

import com.melveren.cm.utils.ToastUtils;

 /**
  * Receives the skin for the pet file at position. The skin is kept on the activity so that a
  * repeat click on the same card can rebind it.
  */
 class ConversionCardSkinCallback extends SimpleCallback<SkinListEntity> {

    final ConversionActivity activity;
    final int position;

    ConversionCardSkinCallback(ConversionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(ResultErrorEntity error) {
        // error must be non-null; its msg is shown as received, even when empty.
        ToastUtils.showToast(activity.activity, error.msg);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onItemLoaded(SkinListEntity info) {
        activity.skin = info;
        // position is fixed at construction, so it must still be a valid index when the reply
        // arrives; if petFiles has shrunk meanwhile, get throws.
        activity.bindPetInfo(activity.petFiles.get(position), activity.skin);
    }

    @Override
    public void onSuccess(String msg) {
    }
}
