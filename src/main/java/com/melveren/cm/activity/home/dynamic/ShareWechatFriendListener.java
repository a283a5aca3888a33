/*
 * Sends the captured entity's share_data title, content, url and image to
 * ShareManager.shareToWeChatFriend on click. The activity reference is stored alongside, but the
 * share path reads only the manager and the entity.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.share.ShareManager;

/**
 * Shares the dynamic to a WeChat friend.
 */
class ShareWechatFriendListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;
    final ShareManager shareManager;
    final DynamicListEntity entity;

    ShareWechatFriendListener(DynamicDetailsActivity activity, ShareManager share, DynamicListEntity entity) {
        this.activity = activity;
        this.shareManager = share;
        // The entity is captured here, so a later reload of the activity's dynamic is not seen by
        // this listener.
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A null share_data throws here, and no event is logged on this path.
        shareManager.shareToWeChatFriend(entity.share_data.title, entity.share_data.content, entity.share_data.url, entity.share_data.image);
    }
}
