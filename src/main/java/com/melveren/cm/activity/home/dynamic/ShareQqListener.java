/*
 * Click handler that keeps the activity, a ShareManager and one entity from construction. Only
 * that stored reference is read, so swapping the activity's own entity afterwards is not seen
 * here.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.share.ShareManager;

class ShareQqListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;
    final ShareManager           shareHelper;
    final DynamicListEntity      entity;

    ShareQqListener(DynamicDetailsActivity activity, ShareManager shareHelper,
            DynamicListEntity entity) {
        this.activity = activity;
        this.shareHelper = shareHelper;
        this.entity = entity;
    }

    /**
     * On click, sends the title, content, link and image from this entry's share_data to
     * shareToQq. share_data must be non-null by then.
     */
    @Override
    public void onClick(View view) {
        // No event is logged before sharing, unlike the share listeners in the home package.
        shareHelper.shareToQq(entity.share_data.title, entity.share_data.content,
                entity.share_data.url, entity.share_data.image);
    }
}
