/*
 * Reply handler for the system message screen whose four callbacks all do nothing, so any outcome
 * of a request that uses it leaves the screen unchanged.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

 class SystemMessageCallback extends SimpleCallback<String> {

    final SystemMessageActivity activity;

    SystemMessageCallback(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onItemLoaded(String result) {
    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onError(ResultErrorEntity error) {
    }
}
