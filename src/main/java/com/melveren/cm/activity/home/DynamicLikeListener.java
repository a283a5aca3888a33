/*
 * Handles the like control on a feed item. A logged-in user gets a vote request for that item, and
 * anyone else is sent to the registration screen.
 */
package com.melveren.cm.activity.home;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.utils.AppUtils;

import java.util.List;

class DynamicLikeListener implements HomeDynamicListAdapter.LikeListener {
    final RecommendFragment host;

    DynamicLikeListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onLike(View v, int position, List<DynamicListEntity> list) {
        if (AppUtils.isLoggedIn()) {
            // Status "2" is sent when did_vote is "1". Status "1" is sent for any other value,
            // including null. did_vote itself is not changed in this method before the row is
            // refreshed.
            if ("1".equals(list.get(position).did_vote)) {
                host.vote(list.get(position).id, "2");
            } else {
                host.vote(list.get(position).id, "1");
            }
            host.dynamicAdapter.refreshItem(position + 1);
        } else {
            host.startActivity(new Intent(host.getActivity(), RegisterActivity.class));
        }
    }
}
