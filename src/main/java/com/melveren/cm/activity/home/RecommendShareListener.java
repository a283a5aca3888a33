/*
 * Passes a tap on an item's share control to the host, which opens the action dialog for that item
 * and position.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

class RecommendShareListener implements HomeDynamicListAdapter.ShareListener {
    final RecommendFragment host;

    RecommendShareListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onShare(View view, int position, DynamicListEntity entity) {
        host.showDynamicActions(position, entity);
    }
}
