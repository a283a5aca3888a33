/*
 * Reports the result of a like request from MyCollectActivity as toasts. A loaded item shows a
 * fixed success text and ignores the returned string. An error shows the server's message, while
 * completion and raw success do nothing.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class LikeCallback extends SimpleCallback {
    final MyCollectActivity activity;

    LikeCallback(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onComplete() {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onItemLoaded(Object data) {
        // The item is cast to String before use, so a payload of any other type throws.
        showLikeSuccess((String) data);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onError(ResultErrorEntity errorEntity) {
        // Shows the server message, like the callbacks above.
        ToastUtils.showToast(this.activity.activity, errorEntity.msg);
    }

    public void showLikeSuccess(String response) {
        ToastUtils.showToast(this.activity.activity, "点赞成功");
    }
}
