package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class ReplySuccessCallback extends SimpleCallback {
    final MessageNotificationActivity activity;

    ReplySuccessCallback(MessageNotificationActivity activity) {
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
        onReplySuccess((String) data);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
        this.activity.dismissLoading();
    }

    /**
     * After a reply succeeds, this clears the input and hides the image preview. It also resets
     * imagePath, replyParentId and replyMomentId to empty strings, so the next reply starts with
     * no image or target from the previous one.
     */
    public void onReplySuccess(String msg) {
        this.activity.dismissLoading();
        ToastUtils.showToast(this.activity.activity, "回复成功");
        this.activity.commentEdit.setText("");
        this.activity.commentImageLayout.setVisibility(View.GONE);
        this.activity.imagePath = "";
        this.activity.replyParentId = "";
        this.activity.replyMomentId = "";
    }
}
