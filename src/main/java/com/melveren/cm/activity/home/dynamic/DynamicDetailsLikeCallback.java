/*
 * Applies the result of liking or unliking the moment on the details screen. The type picks
 * whether anything happens, and voted decides the direction. A "1" raises the count, sets did_vote
 * and shows the filled icon, while other values do the reverse. The icon family depends on the
 * author's type, and errors show the server message.
 */
package com.melveren.cm.activity.home.dynamic;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.R;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

class DynamicDetailsLikeCallback extends SimpleCallback {
    final DynamicDetailsActivity activity;
    /**
     * The requested vote state, fixed when the request is built; the response is not consulted.
     */
    final String voted;
    final String type;

    DynamicDetailsLikeCallback(DynamicDetailsActivity activity, String type, String voted) {
        this.activity = activity;
        this.voted = voted;
        this.type = type;
    }

    @Override
    public void onSuccess(String response) {}

    @Override
    public void onItemLoaded(Object response) {
        applyVote((String)response);
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(activity.activity, error.msg);
    }

    public void applyVote(String response) {
        // Only a type of "1" changes state.
        if ("1".equals(type)) {
            EventTracker.onEvent("dynamicDetails_like");
            // An empty up skips the change but the label below is still set.
            if (AppUtils.isNotEmpty(activity.dynamic.up)) {
                // Example: voted "1" with up "9" sets did_vote "1" and up "10"; otherwise up "9"
                // becomes "8".
                if ("1".equals(voted)) {
                    activity.dynamic.did_vote = "1";
                    // up must be a decimal integer or parseInt throws NumberFormatException.
                    activity.dynamic.up = ""+(Integer.parseInt(activity.dynamic.up)+1);
                    // author and author.type must be non-null; type "1" picks the fish icons and
                    // any other value the bone icons.
                    if (activity.dynamic.author.type.equals("1")) {
                        activity.likeIcon.setImageResource(R.drawable.icon_fish_yes);
                    } else {
                        activity.likeIcon.setImageResource(R.drawable.icon_bone_yes);
                    }
                } else {
                    activity.dynamic.did_vote = "0";
                    activity.dynamic.up = ""+(Integer.parseInt(activity.dynamic.up)-1);
                    if (activity.dynamic.author.type.equals("1")) {
                        activity.likeIcon.setImageResource(R.drawable.icon_fish_no);
                    } else {
                        activity.likeIcon.setImageResource(R.drawable.icon_bone_no);
                    }
                }
            }
            // Shows the updated count after either branch.
            activity.likeNumView.setText(activity.dynamic.up);
        }
    }
}
