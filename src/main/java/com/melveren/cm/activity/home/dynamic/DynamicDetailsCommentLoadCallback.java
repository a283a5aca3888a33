/*
 * Loads the comment list for the moment details screen and switches between the recycler and the
 * empty placeholder. A non-empty list goes to the adapter and the recycler is shown. An empty one
 * shows the no-comment view instead. Errors show the server message.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.CommentsEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

import java.util.List;

class DynamicDetailsCommentLoadCallback extends SimpleCallback<CommentsEntity> {
    final DynamicDetailsActivity activity;

    DynamicDetailsCommentLoadCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {}

    @Override
    public void onListLoaded(List<CommentsEntity> response) {
        if (response.size() > 0) {
            activity.commentRecycler.setVisibility(View.VISIBLE);
            // Only a non-empty list replaces the adapter data; an empty result leaves the old rows
            // in the hidden recycler.
            activity.commentAdapter.setData(response);
            activity.noCommentView.setVisibility(View.GONE);
        } else {
            activity.noCommentView.setVisibility(View.VISIBLE);
            activity.commentRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(ResultErrorEntity error) {
        // An error leaves both views as they were.
        ToastUtils.showToast(activity.activity, error.msg);
    }
}
