/*
 * Handles the like button on collected posts. When the user is logged in, it asks the activity to
 * submit a like for the row's post id and refreshes the adapter; otherwise it opens
 * RegisterActivity.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.AppUtils;

import java.util.List;

class MyCollectLikeClickListener implements HomeDynamicListAdapter.LikeListener {

    private final MyCollectActivity activity;

    MyCollectLikeClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLike(View itemView, int position, List<DynamicListEntity> items) {
        if (AppUtils.isLoggedIn()) {
            activity.submitLike(items.get(position).id);
            // notifyDataSetChanged runs right after submitLike returns and redraws every row with
            // whatever state the items hold at that moment.
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.startActivity(new Intent(activity.activity, RegisterActivity.class));
        }
    }

}
