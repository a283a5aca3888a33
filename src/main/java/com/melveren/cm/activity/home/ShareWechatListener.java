package com.melveren.cm.activity.home;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.share.ShareManager;

/**
 * Logs "recommend_share", then passes share_data's title, content, url and image unchanged to
 * shareToQZone.
 */
class ShareWechatListener implements View.OnClickListener {
    final HomeFragment host;
    final ShareManager shareDialog;
    final DynamicListEntity shareData;

    ShareWechatListener(HomeFragment home, ShareManager sManager, DynamicListEntity sData) {
        host = home;
        shareDialog = sManager;
        shareData = sData;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent("recommend_share");
        // The entity's share_data must be set by the time the button is clicked.
        shareDialog.shareToQZone(shareData.share_data.title, shareData.share_data.content, shareData.share_data.url,
                shareData.share_data.image);
    }
}
