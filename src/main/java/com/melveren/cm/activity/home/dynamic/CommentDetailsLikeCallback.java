/*
 * Receives the result of a like request on the comment details screen and updates the shown state
 * locally once the server answers. The targetType given at construction picks whether anything
 * changes. On success the comment's did_vote flag, its up count, the like icon and the count label
 * are updated in place. An error only shows the server message as a toast.
 */
package com.melveren.cm.activity.home.dynamic;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.R;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

class CommentDetailsLikeCallback extends SimpleCallback {
    final CommentDetailsActivity activity;
    final String targetType;

    CommentDetailsLikeCallback(CommentDetailsActivity activity, String targetType) {
        this.activity = activity;
        this.targetType = targetType;
    }

    @Override
    public void onSuccess(String response) {}

    @Override
    public void onItemLoaded(Object response) {
        // The response is cast to String and then ignored by applyLike, so the update depends only
        // on local state.
        applyLike((String)response);
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(activity.activity, error.msg);
    }

    /**
     * Toggles from the current did_vote: with up "5" and did_vote "0" it becomes did_vote "1", up
     * "6" and the filled icon, while any other did_vote lowers up to "4".
     */
    public void applyLike(String response) {
        EventTracker.onEvent("dynamicDetails_like");
        // Only a targetType of "1" changes anything.
        if ("1".equals(targetType)) {
            // up must hold a decimal integer, or parseInt throws NumberFormatException; an empty
            // up skips the toggle but the label is still set.
            if (AppUtils.isNotEmpty(activity.commentData.up)) {
                if ("0".equals(activity.commentData.did_vote)) {
                    activity.likeIcon.setImageResource(R.drawable.icon_like_yes);
                    activity.commentData.did_vote = "1";
                    activity.commentData.up = ""+(Integer.parseInt(activity.commentData.up)+1);
                } else {
                    activity.commentData.did_vote = "0";
                    activity.commentData.up = ""+(Integer.parseInt(activity.commentData.up)-1);
                    activity.likeIcon.setImageResource(R.drawable.icon_like_no);
                }
            }
            // The label is refreshed from up on every "1" call, after any change above.
            activity.likeNumView.setText(activity.commentData.up);
        }
    }
}
