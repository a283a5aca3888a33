/*
 * Second step of posting a comment with an image on the comment details screen: the upload result
 * arrives here and is used as the image argument of submitComment. The comment text is read from
 * the input box at this point, not when the upload began. Errors dismiss the loading indicator and
 * show the server message.
 */
package com.melveren.cm.activity.home.dynamic;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class CommentDetailsSubmitCallback extends SimpleCallback {
    final CommentDetailsActivity activity;

    CommentDetailsSubmitCallback(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response_data) {
        activity.dismissLoading();
    }

    @Override
    public void onItemLoaded(Object response) {
        // The upload response is cast to String, so onItemLoaded must receive a String or a
        // ClassCastException follows.
        sendComment((String)response);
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

    public void sendComment(String response_data) {
        // Loading is dismissed before the submit call starts its own request.
        activity.dismissLoading();
        // The upload response is passed as the image argument, and replyCommentId is passed as the
        // reply target.
        activity.submitComment(activity.momentId, activity.commentEdit.getText().toString(), response_data, activity.commentId, activity.replyCommentId);
    }
}
