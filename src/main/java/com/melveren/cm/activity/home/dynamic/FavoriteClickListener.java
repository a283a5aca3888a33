/*
 * Toggles this dynamic entry's favorite state on click through the activity's favoriteDynamic.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

class FavoriteClickListener implements android.view.View.OnClickListener {
    final DynamicListEntity entity;
    final DynamicDetailsActivity activity;

    FavoriteClickListener(DynamicDetailsActivity activity, DynamicListEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A did_favorite of "1" sends "0" to remove the favorite; any other value, null included,
        // sends "1".
        if ("1".equals(entity.did_favorite)) {
            activity.favoriteDynamic("1", entity.id, "0");
        } else {
            activity.favoriteDynamic("1", entity.id, "1");
        }
    }
}
