/*
 * Copies the text of one chosen comment to the clipboard from the moment details comment menu.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.entity.CommentsEntity;

import com.melveren.cm.utils.AppUtils;

class DynamicDetailsCopyClickListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;
    final CommentsEntity comment;

    DynamicDetailsCopyClickListener(DynamicDetailsActivity activity, CommentsEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The comment captured when the menu was built is copied, not whichever comment is
        // currently selected.
        AppUtils.copyToClipboard(activity.activity, comment.content);
    }
}
