/*
 * Handles a posted comment on the moment details screen. It resets the input form and reply
 * target, bumps the shown comment count by one and reloads comments from page one. Errors dismiss
 * the loading indicator and show the server message.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

class DynamicDetailsCommentPostCallback extends SimpleCallback {
    final DynamicDetailsActivity activity;

    DynamicDetailsCommentPostCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response_data) {
        activity.dismissLoading();
    }

    @Override
    public void onItemLoaded(Object response) {
        // The response is cast to String and not read by onCommentPosted.
        onCommentPosted((String)response);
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

    public void onCommentPosted(String response_data) {
        activity.dismissLoading();
        activity.commentEdit.setText("");
        activity.commentImageLayout.setVisibility(View.GONE);
        activity.imagePath = "";
        activity.replyCommentId = "";
        activity.page = 1;
        // comment_count must be a decimal integer when not empty: "3" becomes "4", and anything
        // else makes parseInt throw NumberFormatException.
        if (AppUtils.isNotEmpty(activity.dynamic.comment_count)) {
            activity.dynamic.comment_count = ""+(Integer.parseInt(activity.dynamic.comment_count)+1);
        }
        // The label is set even when the count was empty and left unchanged.
        activity.commentNumView.setText(activity.dynamic.comment_count);
        // Runs after page is set to 1, so the list reloads from the first page and shows the new
        // comment.
        activity.loadComments();
    }
}
