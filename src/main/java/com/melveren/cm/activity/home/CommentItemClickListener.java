/*
 * Opens the detail screen from an entry's comment button, passing the entry and a flag that says
 * whether to open on comments. It records the tapped position on the host and starts the screen
 * with request code 1000.
 */
package com.melveren.cm.activity.home;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.activity.home.dynamic.DynamicDetailsActivity;
import com.melveren.cm.utils.AppUtils;

class CommentItemClickListener implements HomeDynamicListAdapter.CommentListener {
    final HomeFragment host;

    CommentItemClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onComment(View v, int position, DynamicListEntity dynamic) {
        Intent intent = new Intent(host.getActivity(), DynamicDetailsActivity.class);
        // The extra is read from the host's list by position, while the flag below reads the entry
        // passed in.
        intent.putExtra("dynamic", host.dynamicList.get(position));
        // isComment is "1" only when comment_count is exactly "0"; a missing or nonzero count
        // sends "0".
        if (AppUtils.isNotEmpty(dynamic.comment_count) && "0".equals(dynamic.comment_count)) {
            intent.putExtra("isComment", "1");
        } else {
            intent.putExtra("isComment", "0");
        }
        host.clickedPosition = position;
        host.startActivityForResult(intent, 1000);
    }
}
