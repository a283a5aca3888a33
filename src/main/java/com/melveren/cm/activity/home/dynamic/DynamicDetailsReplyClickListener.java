package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.entity.CommentsEntity;

/**
 * Starts a reply to the given comment.
 */
class DynamicDetailsReplyClickListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;
    final CommentsEntity comment;

    DynamicDetailsReplyClickListener(DynamicDetailsActivity activity, CommentsEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // replyCommentId holds the target comment id. It is passed to submitComment as the reply target
        // and cleared after a successful post.
        activity.replyCommentId = comment.id;
        activity.showCommentInput();
    }
}
