/*
 * Reacts to a popup on a comment of the moment details screen. If the keyboard flag is set, the
 * press only closes the keyboard and clears the flag. Otherwise the window's dim is cleared and a
 * comment menu opens, with a mode chosen by whether the comment has text.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.api.service.adapter.CommentAdapter;
import app.api.service.entity.CommentsEntity;

import com.melveren.cm.utils.AppUtils;

class CommentItemPopupListener implements CommentAdapter.PopupListener {
    final DynamicDetailsActivity activity;

    CommentItemPopupListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPopup(View contentView, int position, LinearLayout root, ImageView avatar, CommentsEntity comment) {
        // A keyboardShown of "1" means the press is consumed as a one-shot signal. It is reset to "0",
        // and no menu opens.
        if (activity.keyboardShown.equals("1")) {
            activity.hideKeyboard();
            activity.keyboardShown = "0";
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (AppUtils.isNotEmpty(comment.content)) {
                // Mode 1 is used when the comment has text content.
                activity.showCommentMenu(comment, 1);
            } else {
                // Mode 3 is used when the content is empty or null, such as an image-only comment.
                activity.showCommentMenu(comment, 3);
            }
        }
    }
}
