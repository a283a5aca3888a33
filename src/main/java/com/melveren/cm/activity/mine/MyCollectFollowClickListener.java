/*
 * Handles the follow button in the collect list. A logged-in user gets a follow request for the
 * row's pet and an immediate local flip of did_follow, and a logged-out user is sent to
 * RegisterActivity.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.AppUtils;

import java.util.List;

class MyCollectFollowClickListener implements HomeDynamicListAdapter.FollowListener {

    private final MyCollectActivity activity;

    MyCollectFollowClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollow(View itemView, int position, List<DynamicListEntity> items) {
        if (AppUtils.isLoggedIn()) {
            // equals is called on did_follow, so it must be non-null. The value "1" sends "0" and
            // any other value sends "1".
            if (items.get(position).did_follow.equals("1")) {
                activity.followPet(items.get(position).pet_id, "0");
                items.get(position).did_follow = "0";
            } else {
                activity.followPet(items.get(position).pet_id, "1");
                items.get(position).did_follow = "1";
            }
            // Handing collects to the adapter again redraws the flipped flag without waiting for a
            // reply.
            activity.adapter.setItems(activity.collects);
        } else {
            activity.startActivity(new Intent(activity.activity, RegisterActivity.class));
        }
    }

}
