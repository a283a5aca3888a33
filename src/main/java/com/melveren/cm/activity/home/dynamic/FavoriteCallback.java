/*
 * Applies the result of favoriting or unfavoriting the moment. On success it stores the requested
 * flag on the loaded moment and shows one of two toasts. Errors show the server message.
 */
package com.melveren.cm.activity.home.dynamic;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class FavoriteCallback extends SimpleCallback {
    final DynamicDetailsActivity activity;
    /**
     * The requested favorite value given at construction; it, not the response, decides the new
     * state.
     */
    final String favorite;

    FavoriteCallback(DynamicDetailsActivity activity, String favorite) {
        this.activity = activity;
        this.favorite = favorite;
    }

    @Override
    public void onSuccess(String response) {}

    @Override
    public void onItemLoaded(Object response) {
        applyFavorite((String)response);
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(activity.activity, error.msg);
    }

    public void applyFavorite(String response) {
        // The flag is stored before the toast, so "1" marks it favorited and any other value marks
        // it removed.
        activity.dynamic.did_favorite = favorite;
        if ("1".equals(favorite)) {
            // Only the exact string "1" gives this toast; every other value gives the other one.
            ToastUtils.showToast(activity.activity, "收藏成功");
        } else {
            ToastUtils.showToast(activity.activity, "取消成功");
        }
    }
}
