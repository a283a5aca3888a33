/*
 * Handles the answer to posting a comment on the comment details screen. When a posted item
 * arrives it clears the input text, hides the attached-image preview, forgets the image path and
 * reply target, then reloads the comments from page one. Errors dismiss the loading indicator and
 * show the server message.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class CommentDetailsPostCallback extends SimpleCallback {
    final CommentDetailsActivity activity;

    CommentDetailsPostCallback(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.dismissLoading();
    }

    @Override
    public void onItemLoaded(Object response) {
        resetCommentForm((String)response);
    }

    @Override
    public void onComplete() {
        // Runs showLoading(false) when the request finishes, after whichever result callback
        // fired.
        activity.showLoading(false);
    }

    @Override
    public void onError(ResultErrorEntity error) {
        activity.dismissLoading();
        ToastUtils.showToast(activity.activity, error.msg);
    }

    /**
     * The response text is not used; only the form reset and reload depend on this call.
     */
    public void resetCommentForm(String response) {
        activity.dismissLoading();
        activity.commentEdit.setText("");
        activity.commentImageLayout.setVisibility(View.GONE);
        activity.imagePath = "";
        activity.replyCommentId = "";
        // page must be reset before loadComments so the reload starts from the first page instead
        // of appending.
        activity.page = 1;
        activity.loadComments();
    }
}
