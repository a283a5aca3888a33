/*
 * Click handler that asks the host to flip an item's favorite state, sending "0" when did_favorite
 * is "1" and "1" otherwise.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

class FavoriteToggleListener implements View.OnClickListener {
    final RecommendFragment host;
    final DynamicListEntity entity;
    final int position;

    FavoriteToggleListener(RecommendFragment host, DynamicListEntity entity, int position) {
        this.host = host;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The type argument is "1" in both branches; only the final flag differs.
        if ("1".equals(entity.did_favorite))
            host.favoriteDynamic(position, "1", entity.id, "0");
        else
            host.favoriteDynamic(position, "1", entity.id, "1");
    }
}
