/*
 * Callback for the image upload. onComplete shows the loading indicator, and an error hides it and
 * toasts the message. The loaded item, the upload's String answer, is passed straight to publish.
 */
package com.melveren.cm.activity.publish;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

/**
 * Receives the uploaded images and then publishes the moment with them.
 */
class IssueUploadCallback extends SimpleCallback<String> {
    final IssueDynamicActivity activity;

    IssueUploadCallback(IssueDynamicActivity activity) {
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
    public void onItemLoaded(String images) {
        // Loading is left showing here; IssuePublishCallback, which extends this class, dismisses
        // it once the moment is posted.
        activity.publish(images);
    }
}
