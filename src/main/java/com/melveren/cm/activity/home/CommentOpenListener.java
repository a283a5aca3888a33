/*
 * Opens the detail screen for a feed item when its comment control is tapped, passing the host's
 * copy of the item and storing the position so the returned result can be matched to that item.
 */
package com.melveren.cm.activity.home;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.activity.home.dynamic.DynamicDetailsActivity;
import com.melveren.cm.utils.AppUtils;

class CommentOpenListener implements HomeDynamicListAdapter.CommentListener {
    final RecommendFragment host;

    CommentOpenListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onComment(View v, int position, DynamicListEntity entity) {
        Intent intent = new Intent(host.getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("dynamic", host.dynamicList.get(position));
        // The flag is "1" only when comment_count is present and exactly "0". Any other count, or
        // an empty one, sends "0".
        if (AppUtils.isNotEmpty(entity.comment_count) && "0".equals(entity.comment_count)) {
            intent.putExtra("isComment", "1");
        } else {
            intent.putExtra("isComment", "0");
        }
        host.clickedPosition = position;
        host.startActivityForResult(intent, 1001);
    }
}
