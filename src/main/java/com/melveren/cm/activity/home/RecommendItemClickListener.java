/*
 * Opens the detail screen when a feed item is tapped, after logging a recommend_dynamic event. The
 * host's copy of the item is sent with isComment "0", and the position is stored so the returned
 * result can be matched to it.
 */
package com.melveren.cm.activity.home;

import android.content.Intent;
import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.activity.home.dynamic.DynamicDetailsActivity;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.utils.EventTracker;

class RecommendItemClickListener implements BaseListAdapter.OnItemClickListener<DynamicListEntity> {
    final RecommendFragment host;

    RecommendItemClickListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, int position, DynamicListEntity entity) {
        EventTracker.onEvent("recommend_dynamic");
        Intent intent = new Intent(host.getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("dynamic", host.dynamicList.get(position));
        host.clickedPosition = position;
        intent.putExtra("isComment", "0");
        host.startActivityForResult(intent, 1001);
    }
}
