/*
 * Click listener that shares one post to QQ. On a tap it logs the "recommend_share" event, then
 * passes the post's share_data title, content, url and image to ShareManager. The activity
 * reference is stored but never read.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.share.ShareManager;

/**
 * Share button that sends the post's share_data through shareToQq.
 */
class PetDetailsQqShareListener implements View.OnClickListener {

    private final PetDetailsActivity activity;
    private final ShareManager shareHelper;
    private final DynamicListEntity entity;

    PetDetailsQqShareListener(PetDetailsActivity activity, ShareManager shareHelper, DynamicListEntity entity) {
        this.activity = activity;
        this.shareHelper = shareHelper;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The event is tracked before sharing; share_data must be non-null.
        EventTracker.onEvent("recommend_share");
        // The four values are passed in the order title, content, url, image.
        shareHelper.shareToQq(entity.share_data.title, entity.share_data.content, entity.share_data.url, entity.share_data.image);
    }

}
