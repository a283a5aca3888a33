/*
 * Loads the comment list for the comment details screen and swaps between the list and the empty
 * placeholder. A non-empty result is handed to the adapter and the recycler is shown. An empty
 * result hides the recycler and shows the no-comment view. Errors show the server message as a
 * toast.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.CommentsEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import java.util.List;

class CommentDetailsLoadCallback extends SimpleCallback<CommentsEntity> {
    final CommentDetailsActivity activity;

    CommentDetailsLoadCallback(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response_data) {}

    @Override
    public void onListLoaded(List<CommentsEntity> response) {
        // Serializes the whole list to JSON for a debug log on every load.
        LogUtils.debug("sssssssssss=", AppUtils.toJson(response));
        if (response.size() > 0) {
            activity.commentRecycler.setVisibility(View.VISIBLE);
            // setData runs only for a non-empty list; on an empty result the adapter keeps its old
            // rows, which are hidden.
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
        ToastUtils.showToast(activity.activity, error.msg);
    }
}
