/*
 * Handles the reply to obtaining a skin on the conversion screen: a loaded result marks the skin
 * at the given position as owned and redraws the list, while an error toasts its message.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

 class SkinOwnedCallback extends SimpleCallback<String> {

    final ConversionActivity activity;
    final int position;

    SkinOwnedCallback(ConversionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onItemLoaded(String result) {
        markSkinOwned(result);
    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(activity.activity, error.msg);
    }

    public void markSkinOwned(String result) {
        // The result string is not read, and position must still index activity.skins or get
        // throws.
        activity.skins.get(position).did_own = true;
        activity.skinAdapter.notifyDataSetChanged();
    }
}
