/*
 * Opens the comment details screen for a tapped comment on the moment details screen, passing the
 * comment and the moment id.
 */
package com.melveren.cm.activity.home.dynamic;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.CommentAdapter;
import app.api.service.entity.CommentsEntity;

class CommentOpenListener implements CommentAdapter.OpenListener {
    final DynamicDetailsActivity activity;

    CommentOpenListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemOpen(View contentView, int position, CommentsEntity comment) {
        Intent intent = new Intent(activity.activity, CommentDetailsActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("momentId", activity.dynamicId);
        // Request code 10003 is the value the activity must match when this screen returns its
        // result.
        activity.startActivityForResult(intent, 10003);
        activity.playForwardAnimation();
    }
}
