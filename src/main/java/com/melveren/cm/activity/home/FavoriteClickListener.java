/*
 * Dialog click handler that flips an entry's favorite state. An entry whose did_favorite is "1"
 * asks the host to send "0", and anything else sends "1". The type argument is always "1".
 */
package com.melveren.cm.activity.home;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

class FavoriteClickListener implements View.OnClickListener {
    final HomeFragment host;
    final DynamicListEntity dynamic;
    final int position;

    FavoriteClickListener(HomeFragment home, DynamicListEntity dynamic, int position) {
        host = home;
        this.dynamic = dynamic;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(dynamic.did_favorite)) {
            host.favoriteDynamic(position, "1", dynamic.id, "0");
        } else {
            host.favoriteDynamic(position, "1", dynamic.id, "1");
        }
    }
}
