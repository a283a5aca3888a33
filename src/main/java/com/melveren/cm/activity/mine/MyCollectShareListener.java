/*
 * Adapter share callback for MyCollectActivity that passes the row position and entity straight to
 * showShareDialog, with no login check or analytics event before it.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

/**
 * The adapter's share callback opens the share dialog for that row.
 */
class MyCollectShareListener implements HomeDynamicListAdapter.ShareListener {

    private final MyCollectActivity activity;

    MyCollectShareListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(View itemView, int position, DynamicListEntity item) {
        activity.showShareDialog(position, item);
    }

}
