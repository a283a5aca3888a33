/*
 * Sends a vote for a comment on the moment details screen and refreshes that row at once. The
 * request uses type "2" and a value picked from the comment's did_vote flag, which is set locally
 * before any reply.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.adapter.CommentAdapter;
import app.api.service.entity.CommentsEntity;

import java.util.List;

class CommentVoteListener implements CommentAdapter.VoteListener {
    final DynamicDetailsActivity activity;

    CommentVoteListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemVote(View contentView, int position, List<CommentsEntity> comments) {
        if ("0".equals(comments.get(position).did_vote)) {
            // This vote call takes three arguments, unlike the four-argument form used on the
            // comment details screen.
            activity.vote(comments.get(position).id, "2", "2");
            comments.get(position).did_vote = "0";
        } else {
            activity.vote(comments.get(position).id, "2", "1");
            comments.get(position).did_vote = "1";
        }
        // The adapter position is the list index plus one: comment 2 refreshes position 3.
        activity.commentAdapter.refreshItem(position+1);
    }
}
