/*
 * Handles the reminder list response for StewardWarnActivity. A loaded list goes to
 * adapter.setData and clears the list view's no-more flag, an error toasts its message, and
 * onComplete and onSuccess do nothing.
 */
package com.melveren.cm.activity.mine.steward;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.RemindListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

import java.util.List;

class RemindListCallback extends SimpleCallback<RemindListEntity> {
    final StewardWarnActivity activity;

    RemindListCallback(StewardWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(activity.activity, error.msg);
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onListLoaded(List<RemindListEntity> datas) {
        activity.adapter.setData(datas);
        activity.warnListView.setNoMore(false);
    }

}
