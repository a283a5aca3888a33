/*
 * Captures a HomeFragment, a ShareManager and a post entity at construction. On each click the
 * event is logged first and share_data is then read from that entity, so a null share_data fails
 * only after the event has been recorded.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.share.ShareManager;

/**
 * Logs "recommend_share", then passes share_data's title, content, url and image unchanged to
 * shareToQZone.
 */
class ShareQzoneListener implements View.OnClickListener {
    final HomeFragment host;
    final ShareManager shareManager;
    final DynamicListEntity shareData;

    ShareQzoneListener(HomeFragment home, ShareManager sManager, DynamicListEntity sData) {
        host = home;
        shareManager = sManager;
        shareData = sData;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent("recommend_share");
        // The entity's share_data must be set by the time the button is clicked.
        shareManager.shareToQZone(shareData.share_data.title, shareData.share_data.content, shareData.share_data.url,
                shareData.share_data.image);
    }
}
