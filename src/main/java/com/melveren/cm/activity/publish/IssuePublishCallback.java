package com.melveren.cm.activity.publish;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

/**
 * Receives the new-moment answer: refreshes the feeds and closes the screen.
 */
class IssuePublishCallback extends SimpleCallback<String> {
    final IssueDynamicActivity activity;

    IssuePublishCallback(IssueDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onComplete() {
        // Called when the request starts.
        activity.showLoading(false);
    }

    @Override
    public void onError(ResultErrorEntity error) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, error.msg);
    }

    @Override
    public void onItemLoaded(String result) {
        activity.dismissLoading();
        activity.onPublished();
    }
}
