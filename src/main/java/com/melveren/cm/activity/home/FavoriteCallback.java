/*
 * Applies the reply to a favorite toggle. On an item reply it writes the state chosen at request
 * time into the host's entry at the captured position, then shows a toast that matches that state.
 * The index is fixed at creation, so it refers to whatever entry sits there when the reply
 * arrives.
 */
package com.melveren.cm.activity.home;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class FavoriteCallback extends SimpleCallback {
    final HomeFragment host;
    final int position;
    final String favoriteState;

    FavoriteCallback(HomeFragment home, int position, String favoriteState) {
        host = home;
        this.position = position;
        this.favoriteState = favoriteState;
    }

    @Override
    public void onItemLoaded(Object item) {
        // The item is cast to String, so a reply of any other type throws ClassCastException.
        String result = (String) item;
        applyFavorite(result);
    }

    @Override
    public void onSuccess(String resultString) {
    }

    public void applyFavorite(String result) {
        host.dynamicList.get(position).did_favorite = favoriteState;
        if ("1".equals(favoriteState)) {
            ToastUtils.showToast(host.getActivity(), "收藏成功");
        } else {
            ToastUtils.showToast(host.getActivity(), "取消成功");
        }
    }

    @Override
    public void onError(ResultErrorEntity error) {

    }

    @Override
    public void onComplete() {

    }
}
