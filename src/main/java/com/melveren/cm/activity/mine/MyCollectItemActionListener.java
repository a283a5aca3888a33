package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

/**
 * The adapter's share callback is routed to the favorite handler for that row.
 */
class MyCollectItemActionListener implements HomeDynamicListAdapter.ShareListener {

    private final MyCollectActivity activity;

    MyCollectItemActionListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(View itemView, int position, DynamicListEntity item) {
        activity.handleFavorite(position, item);
    }

}
