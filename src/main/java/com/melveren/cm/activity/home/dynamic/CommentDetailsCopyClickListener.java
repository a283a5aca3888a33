/*
 * Shows a fixed toast when the copy entry of the comment-reply dialog is tapped, reaching the
 * screen through the popup listener that created it.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

class CommentDetailsCopyClickListener implements View.OnClickListener {
    final CommentDetailsPopupListener parent;

    CommentDetailsCopyClickListener(CommentDetailsPopupListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Nothing is copied here; the tap only shows the fixed text, using the context held by the
        // parent's activity.
        ToastUtils.showToast(parent.activity.activity, "复制");
    }
}
