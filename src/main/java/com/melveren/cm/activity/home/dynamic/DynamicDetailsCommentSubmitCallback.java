/*
 * Second step of posting a comment with an image on the moment details screen: the upload response
 * becomes the image argument of submitComment. Text is read from the input box when the upload
 * answers, and the current replyCommentId is sent as the reply target.
 */
package com.melveren.cm.activity.home.dynamic;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class DynamicDetailsCommentSubmitCallback extends SimpleCallback {
    final DynamicDetailsActivity activity;

    DynamicDetailsCommentSubmitCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoading();
    }

    @Override
    public void onItemLoaded(Object response) {
        // A non-String response here throws ClassCastException.
        submitWithImage((String)response);
    }

    @Override
    public void onComplete() {
        activity.showLoading(false);
    }

    @Override
    public void onError(ResultErrorEntity error) {
        activity.dismissLoading();
        ToastUtils.showToast(activity.activity, error.msg);
    }

    public void submitWithImage(String response) {
        // Loading is dismissed before the submit starts its own request.
        activity.dismissLoading();
        // The upload response becomes the image argument, and replyCommentId is the reply target.
        activity.submitComment(activity.dynamic.id, activity.commentEdit.getText().toString(), response, activity.replyCommentId, "");
    }
}
