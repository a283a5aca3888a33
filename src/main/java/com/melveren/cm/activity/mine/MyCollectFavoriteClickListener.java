/*
 * Handles a click on a collected post's favorite button by asking MyCollectActivity to flip that
 * post's favorite state.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

class MyCollectFavoriteClickListener implements View.OnClickListener {

    private final MyCollectActivity activity;
    private final DynamicListEntity entity;
    private final int position;

    MyCollectFavoriteClickListener(MyCollectActivity activity, DynamicListEntity entity, int position) {
        this.activity = activity;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The fourth argument is the opposite of the current did_favorite: "1" sends "0", and any
        // other value, null included, sends "1".
        if ("1".equals(entity.did_favorite)) {
            activity.requestFavoriteAction(position, "1", entity.id, "0");
        } else {
            activity.requestFavoriteAction(position, "1", entity.id, "1");
        }
    }

}
