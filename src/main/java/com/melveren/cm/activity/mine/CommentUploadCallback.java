/*
 * Finishes an image comment after its upload. The item returned by the upload is taken as the
 * image URL and passed to publishComment, together with the current input text and the activity's
 * reply targets. Every other outcome only closes the loading indicator, and an error also shows
 * the server's message in a toast.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class CommentUploadCallback extends SimpleCallback {
    final MessageNotificationActivity activity;

    CommentUploadCallback(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onComplete() {
        this.activity.showLoading(false);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onError(ResultErrorEntity errorEntity) {
        this.activity.dismissLoading();
        ToastUtils.showToast(this.activity.activity, errorEntity.msg);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onItemLoaded(Object data) {
        // The loaded item is cast to String, so any other type throws ClassCastException.
        sendCommentWithImage((String) data);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
        this.activity.dismissLoading();
    }

    public void sendCommentWithImage(String imgUrl) {
        this.activity.dismissLoading();
        this.activity.publishComment(this.activity.replyMomentId, this.activity.commentEdit.getText().toString(), imgUrl, this.activity.replyParentId, "");
    }
}
