package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.entity.CommentsEntity;

/**
 * Starts a reply to a specific comment on the details screen.
 */
class CommentDetailsReplyClickListener implements View.OnClickListener {
    final CommentDetailsPopupListener parent;
    final CommentsEntity comment;

    CommentDetailsReplyClickListener(CommentDetailsPopupListener parent, CommentsEntity comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // replyCommentId holds the target comment id. It is passed as the last argument to
        // submitComment and cleared after posting.
        parent.activity.replyCommentId = comment.id;
        parent.activity.showCommentInput();
    }
}
