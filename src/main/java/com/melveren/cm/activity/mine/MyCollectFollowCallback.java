/*
 * Request callback owned by MyCollectActivity. A loaded item is cast to String and passed to
 * handleResponse, whose body is empty. Completion, error and success return without effect, so the
 * activity sees no change from this request.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

class MyCollectFollowCallback extends SimpleCallback {
    final MyCollectActivity activity;

    MyCollectFollowCallback(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onComplete() {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onError(ResultErrorEntity errorEntity) {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onItemLoaded(Object data) {
        // data is cast to String, so any other payload type throws ClassCastException before
        // handleResponse runs.
        handleResponse((String) data);
    }

    /**
     * Public and non-final, so a subclass can override it to act on the response string.
     */
    public void handleResponse(String response) {
    }
}
