/*
 * On each click, forwards the captured entity's share_data title, content, url and image, in that
 * order, to ShareManager.shareToWeChatMoments. No analytics event is logged.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.share.ShareManager;

/**
 * Shares the dynamic to WeChat Moments.
 */
class ShareMomentsListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;
    final ShareManager shareManager;
    final DynamicListEntity entity;

    ShareMomentsListener(DynamicDetailsActivity activity, ShareManager share, DynamicListEntity entity) {
        this.activity = activity;
        this.shareManager = share;
        // The entity is captured at construction. A later reload of the activity's dynamic does
        // not reach this listener.
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // share_data must be non-null at click time, or this line throws NullPointerException
        // before the share call.
        shareManager.shareToWeChatMoments(entity.share_data.title, entity.share_data.content, entity.share_data.url, entity.share_data.image);
    }
}
