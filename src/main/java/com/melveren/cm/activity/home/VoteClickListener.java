/*
 * Handles the like button on an entry. A logged-in user sends a vote for the entry, "2" when
 * did_vote is already "1" and "1" otherwise. A guest is sent to the registration screen.
 */
package com.melveren.cm.activity.home;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.utils.AppUtils;

import java.util.List;

class VoteClickListener implements HomeDynamicListAdapter.LikeListener {
    final HomeFragment host;

    VoteClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onLike(View v, int position, List<DynamicListEntity> list) {
        if (AppUtils.isLoggedIn()) {
            if ("1".equals(list.get(position).did_vote)) {
                host.vote(list.get(position).id, "2");
            } else {
                host.vote(list.get(position).id, "1");
            }
            // Rows are offset by 2 from the list index, so entry 0 redraws adapter row 2; did_vote
            // itself is left unchanged here.
            host.dynamicAdapter.refreshItem(position + 2);
        } else {
            Intent i = new Intent(host.getActivity(), RegisterActivity.class);
            host.startActivity(i);
        }
    }
}
