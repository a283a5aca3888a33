/*
 * Adapter comment callback for MyCollectActivity. It builds an Intent for DynamicDetailsActivity
 * carrying the collected post and an isComment flag. It then records the row in selectedPosition
 * and starts the details screen for a result.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.activity.home.dynamic.DynamicDetailsActivity;
import com.melveren.cm.utils.AppUtils;

/**
 * Comment tap on a collected post opens its details, flagging whether comments are still empty.
 */
class MyCollectCommentClickListener implements HomeDynamicListAdapter.CommentListener {

    private final MyCollectActivity activity;

    MyCollectCommentClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComment(View itemView, int position, DynamicListEntity item) {
        Intent intent = new Intent(activity.activity, DynamicDetailsActivity.class);
        // The extra comes from activity.collects at position, not from the item argument. That
        // element must be Parcelable, or the cast throws ClassCastException, and position must be
        // in range for collects.
        intent.putExtra("dynamic", (Parcelable) activity.collects.get(position));
        // isComment is "1" only for a comment_count of exactly "0"; "5", empty or null give "0".
        if (AppUtils.isNotEmpty(item.comment_count) && "0".equals(item.comment_count)) {
            intent.putExtra("isComment", "1");
        } else {
            intent.putExtra("isComment", "0");
        }
        // The row is stored before launch so a result under request code 1000 can be matched to
        // it.
        activity.selectedPosition = position;
        activity.startActivityForResult(intent, 1000);
    }

}
