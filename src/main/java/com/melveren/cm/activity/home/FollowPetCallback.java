/*
 * Adapts SimpleCallback by passing each loaded item to onStringResult as a String. It keeps the
 * HomeFragment given at construction in host.
 */
package com.melveren.cm.activity.home;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

/**
 * Casts the loaded item to String, so a non-String item throws. onStringResult is empty and public
 * for overriding. Other callbacks do nothing.
 */
class FollowPetCallback extends SimpleCallback {
    final HomeFragment host;

    FollowPetCallback(HomeFragment home) {
        host = home;
    }

    @Override
    public void onItemLoaded(Object item) {
        // A null item casts to null without error and reaches onStringResult as null.
        String result = (String) item;
        onStringResult(result);
    }

    public void onStringResult(String result) {
    }

    @Override
    public void onError(ResultErrorEntity error) {

    }

    @Override
    public void onSuccess(String resultString) {

    }

    @Override
    public void onComplete() {

    }
}
