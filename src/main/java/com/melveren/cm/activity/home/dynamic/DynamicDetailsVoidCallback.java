/*
 * Callback that accepts a response and does nothing with it: every result, completion and error
 * method is empty, including the final onDataReceived step.
 */
package com.melveren.cm.activity.home.dynamic;

import android.os.Build;
import android.support.annotation.RequiresApi;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

class DynamicDetailsVoidCallback extends SimpleCallback {
    final DynamicDetailsActivity activity;

    DynamicDetailsVoidCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {}

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemLoaded(Object response) {
        // The response is cast to String before being dropped, so a non-String response still
        // throws ClassCastException.
        onDataReceived((String)response);
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(ResultErrorEntity error) {}

    @RequiresApi(Build.VERSION_CODES.M)
    public void onDataReceived(String response) {}
}
