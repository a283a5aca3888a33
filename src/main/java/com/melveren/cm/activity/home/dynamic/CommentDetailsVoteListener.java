/*
 * Sends a vote for a comment on the comment details screen and refreshes that row at once. The
 * request is made with type "2" and a value chosen from the comment's current did_vote flag, and
 * the flag is then set locally before any server reply.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.adapter.CommentAdapter;
import app.api.service.entity.CommentsEntity;

import java.util.List;

class CommentDetailsVoteListener implements CommentAdapter.VoteListener {
    final CommentDetailsActivity activity;

    CommentDetailsVoteListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemVote(View contentView, int position, List<CommentsEntity> comments) {
        // A did_vote of "0" sends "2" and any other value sends "1". The trailing empty string is
        // the fourth argument vote requires.
        if ("0".equals(comments.get(position).did_vote)) {
            // Example: a comment with did_vote "0" sends value "2" and keeps did_vote "0".
            activity.vote(comments.get(position).id, "2", "2", "");
            comments.get(position).did_vote = "0";
        } else {
            activity.vote(comments.get(position).id, "2", "1", "");
            comments.get(position).did_vote = "1";
        }
        // The row refreshed is one past the list index: comment 0 refreshes adapter position 1.
        activity.commentAdapter.refreshItem(position+1);
    }
}
