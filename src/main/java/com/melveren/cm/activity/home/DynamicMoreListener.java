/*
 * Forwards the adapter's share-button tap to the host, which opens the share and more-actions
 * dialog for that entry and position.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

class DynamicMoreListener implements HomeDynamicListAdapter.ShareListener {
    final HomeFragment host;

    DynamicMoreListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onShare(View v, int position, DynamicListEntity dynamic) {
        host.showDynamicActions(position, dynamic);
    }
}
