/*
 * Handles the response to the request made in submitWarn. An item result goes to onSaveSuccess,
 * which closes StewardAddWarnActivity. onError and onSuccess only hide the loading indicator, and
 * the error case also toasts the server message, so the screen stays open.
 */
package com.melveren.cm.activity.mine.steward;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class SaveWarnCallback extends SimpleCallback {
    final StewardAddWarnActivity activity;

    SaveWarnCallback(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLoaded(Object entity) {
        onSaveSuccess((String) entity);
    }

    @Override
    public void onComplete() {
        activity.showLoading(true);
    }

    @Override
    public void onError(ResultErrorEntity error) {
        activity.dismissLoading();
        ToastUtils.showToast(activity.activity, error.msg);
    }

    @Override
    public void onSuccess(String msg) {
        activity.dismissLoading();
    }

    public void onSaveSuccess(String str) {
        activity.dismissLoading();
        activity.finish();
    }

}
