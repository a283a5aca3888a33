/*
 * Click listener that shares one post to a WeChat friend. On a tap it logs the "recommend_share"
 * event, then passes the post's share_data title, content, url and image to
 * ShareManager.shareToWeChatFriend.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.share.ShareManager;

class PetDetailsWechatFriendShareListener implements View.OnClickListener {
    final PetDetailsActivity activity;
    final ShareManager shareHelper;
    /**
     * The post being shared; only its share_data is read, and the activity field is never used.
     */
    final DynamicListEntity entity;

    PetDetailsWechatFriendShareListener(PetDetailsActivity activity, ShareManager shareHelper, DynamicListEntity entity) {
        this.activity = activity;
        this.shareHelper = shareHelper;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before sharing, so it counts even if the share fails.
        EventTracker.onEvent("recommend_share");
        // share_data must be non-null; a null throws NullPointerException before any share.
        shareHelper.shareToWeChatFriend(entity.share_data.title, entity.share_data.content, entity.share_data.url, entity.share_data.image);
    }
}
