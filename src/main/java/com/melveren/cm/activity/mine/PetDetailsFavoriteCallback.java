/*
 * Finishes a favorite toggle for a post in PetDetailsActivity's dynamicList. On a loaded item, it
 * stores the state fixed at construction into the row at position and shows an added or removed
 * toast; the other hooks are empty.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class PetDetailsFavoriteCallback extends SimpleCallback {

    private final PetDetailsActivity activity;
    private final int position;
    private final String favoriteState;

    PetDetailsFavoriteCallback(PetDetailsActivity activity, int position, String favoriteState) {
        this.activity = activity;
        this.position = position;
        this.favoriteState = favoriteState;
    }

    @Override
    public void onItemLoaded(Object item) {
        updateFavoriteState((String) item);
    }

    public void updateFavoriteState(String favoriteEntity) {
        // The row is found by the position captured at click time, so dynamicList must not have
        // shrunk or been reordered before the reply arrives.
        activity.dynamicList.get(position).did_favorite = favoriteState;
        if ("1".equals(favoriteState)) {
            ToastUtils.showToast(activity.activity, "收藏成功");
        } else {
            ToastUtils.showToast(activity.activity, "取消成功");
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity errorEntity) {
    }

    @Override
    public void onSuccess(String msg) {
    }

}
