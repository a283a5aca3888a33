/*
 * Shows a fixed toast when the delete entry of the comment-reply dialog is tapped, reaching the
 * screen through the popup listener that created it.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

class CommentDetailsDeleteClickListener implements View.OnClickListener {
    final CommentDetailsPopupListener parent;

    CommentDetailsDeleteClickListener(CommentDetailsPopupListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // No comment is removed; the tap only shows the fixed text through the parent's activity
        // context.
        ToastUtils.showToast(parent.activity.activity, "删除");
    }
}
