/*
 * Finishes a favorite or unfavorite request by writing the requested flag into the host's list
 * item at the stored position, then showing a toast whose text depends on that flag.
 */
package com.melveren.cm.activity.home;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class FavoriteResultCallback extends SimpleCallback {
    final RecommendFragment host;
    final int position;
    final String favorite;

    FavoriteResultCallback(RecommendFragment host, int position, String favorite) {
        this.host = host;
        this.position = position;
        this.favorite = favorite;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity error) {
    }

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onItemLoaded(Object item) {
        // The loaded item is cast to String, so an item of any other type throws
        // ClassCastException here.
        applyFavoriteResult((String) item);
    }

    /**
     * The result string is not read. The state applied comes from the favorite value fixed when
     * the callback was built, so position must still index the same item when the response
     * arrives.
     */
    public void applyFavoriteResult(String result) {
        host.dynamicList.get(position).did_favorite = favorite;
        if ("1".equals(favorite)) {
            ToastUtils.showToast(host.getActivity(), "收藏成功");
        } else {
            ToastUtils.showToast(host.getActivity(), "取消成功");
        }
    }
}
