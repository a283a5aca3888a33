/*
 * Toggles the follow state of the pet behind a feed item. It sends the opposite of the item's
 * current did_follow to the host, flips the local flag at once, and then redraws the row.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import java.util.List;

class DynamicFollowListener implements HomeDynamicListAdapter.FollowListener {
    final RecommendFragment host;

    DynamicFollowListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onFollow(View v, int position, List<DynamicListEntity> list) {
        // did_follow must not be null, because equals is called on it. Any value other than "1"
        // counts as not followed.
        if (list.get(position).did_follow.equals("1")) {
            host.followPet(list.get(position).pet_id, "0");
            list.get(position).did_follow = "0";
        } else {
            host.followPet(list.get(position).pet_id, "1");
            list.get(position).did_follow = "1";
        }
        host.dynamicAdapter.refreshItem(position + 1);
    }
}
