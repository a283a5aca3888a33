/*
 * Finishes a favorite toggle in MyCollectActivity. When an item arrives, it writes the state fixed
 * at construction into the collects row at the stored position and shows an added or removed
 * toast. The error, success and complete hooks are empty.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class MyCollectFavoriteCallback extends SimpleCallback {

    private final MyCollectActivity activity;
    private final int position;
    private final String favoriteState;

    MyCollectFavoriteCallback(MyCollectActivity activity, int position, String favoriteState) {
        this.activity = activity;
        this.position = position;
        this.favoriteState = favoriteState;
    }

    @Override
    public void onItemLoaded(Object item) {
        // The cast requires the loaded item to be a String, or it throws ClassCastException.
        updateFavoriteState((String) item);
    }

    public void updateFavoriteState(String favoriteEntity) {
        // position was captured at click time, so collects must not have shrunk or been reordered
        // before the reply, or the wrong row is changed or get throws.
        activity.collects.get(position).did_favorite = favoriteState;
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
