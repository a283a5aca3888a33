/*
 * Shows a fixed toast when the report entry of the comment-reply dialog is tapped, reaching the
 * screen through its parent popup listener.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

class CommentDetailsReportClickListener implements View.OnClickListener {
    final CommentDetailsPopupListener parent;

    CommentDetailsReportClickListener(CommentDetailsPopupListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // No report request is sent; the tap only shows the fixed text.
        ToastUtils.showToast(parent.activity.activity, "举报");
    }
}
