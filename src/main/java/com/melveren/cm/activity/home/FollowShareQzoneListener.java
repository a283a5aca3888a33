/*
 * Click handler that logs a follow_share event and then hands the item's share title, content,
 * link and image to the share helper for posting to QZone.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.share.ShareManager;

class FollowShareQzoneListener implements View.OnClickListener {
    final RecommendFragment host;
    final ShareManager shareHelper;
    final DynamicListEntity entity;

    FollowShareQzoneListener(RecommendFragment host, ShareManager shareHelper, DynamicListEntity entity) {
        this.host = host;
        this.shareHelper = shareHelper;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent("follow_share");
        // share_data must be non-null, since each of the four fields is read from it directly.
        shareHelper.shareToQZone(entity.share_data.title, entity.share_data.content,
                entity.share_data.url, entity.share_data.image);
    }
}
