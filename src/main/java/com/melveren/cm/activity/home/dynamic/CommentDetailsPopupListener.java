/*
 * Opens the reply/copy/report/delete dialog when a comment on the comment details screen is
 * long-pressed or otherwise popped up. Each of the four button listeners is given this object and
 * reaches the screen through its activity field. Only the reply listener also receives the chosen
 * comment.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.api.service.adapter.CommentAdapter;
import app.api.service.entity.CommentsEntity;

import com.melveren.cm.utils.DialogUtils;

class CommentDetailsPopupListener implements CommentAdapter.PopupListener {
    final CommentDetailsActivity activity;

    CommentDetailsPopupListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPopup(View contentView, int position, LinearLayout root, ImageView avatar, CommentsEntity comment) {
        // Removes the dim-behind flag from the activity window before the dialog is shown.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The mode argument is 1 here; reply is the only handler bound to the specific comment.
        DialogUtils.showCommentReplyDialog(activity.activity, 1,
                new CommentDetailsReplyClickListener(this, comment),
                new CommentDetailsCopyClickListener(this),
                new CommentDetailsReportClickListener(this),
                new CommentDetailsDeleteClickListener(this));
    }
}
