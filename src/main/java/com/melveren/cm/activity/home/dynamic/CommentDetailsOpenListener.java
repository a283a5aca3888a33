/*
 * Opens a nested comment details screen when a comment on the current details screen is tapped,
 * carrying the tapped comment and the same moment id.
 */
package com.melveren.cm.activity.home.dynamic;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.CommentAdapter;
import app.api.service.entity.CommentsEntity;

class CommentDetailsOpenListener implements CommentAdapter.OpenListener {
    final CommentDetailsActivity activity;

    CommentDetailsOpenListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemOpen(View contentView, int position, CommentsEntity comment) {
        // The target is this same activity class, so each tap stacks a new details page on top of
        // the current one.
        Intent intent = new Intent(activity.activity, CommentDetailsActivity.class);
        // putExtra with an object requires CommentsEntity to be Serializable or Parcelable.
        intent.putExtra("comment", comment);
        intent.putExtra("momentId", activity.momentId);
        activity.startActivity(intent);
        activity.playForwardAnimation();
    }
}
