/*
 * Handles the follow button on an entry. A logged-in user toggles following the entry's pet, and a
 * guest is sent to the registration screen instead.
 */
package com.melveren.cm.activity.home;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.utils.AppUtils;

import java.util.List;

class FollowClickListener implements HomeDynamicListAdapter.FollowListener {
    final HomeFragment host;

    FollowClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onFollow(View v, int position, List<DynamicListEntity> list) {
        if (AppUtils.isLoggedIn()) {
            // did_follow must be non-null because equals is called on it; the local value is
            // flipped as soon as the request is sent, without waiting for the reply.
            if (list.get(position).did_follow.equals("1")) {
                host.followPet(list.get(position).pet_id, "0");
                list.get(position).did_follow = "0";
            } else {
                host.followPet(list.get(position).pet_id, "1");
                list.get(position).did_follow = "1";
            }
            // Adapter rows are offset by 2 from the list index, so list entry 0 redraws adapter
            // row 2.
            host.dynamicAdapter.refreshItem(position + 2);
        } else {
            Intent i = new Intent(host.getActivity(), RegisterActivity.class);
            host.startActivity(i);
        }
    }
}
