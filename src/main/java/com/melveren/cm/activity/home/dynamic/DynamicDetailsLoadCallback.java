/*
 * Receives the loaded moment and hands it to the details screen for binding. The response is
 * stored on the activity and logged as JSON before binding. Errors are ignored, so a failed load
 * leaves the screen as it was.
 */
package com.melveren.cm.activity.home.dynamic;

import android.os.Build;
import android.support.annotation.RequiresApi;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;

class DynamicDetailsLoadCallback extends SimpleCallback<DynamicListEntity> {
    final DynamicDetailsActivity activity;

    DynamicDetailsLoadCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response_data) {}

    /**
     * The API level 23 requirement is declared here, so callers must run on that level or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onItemLoaded(DynamicListEntity response) {
        // Stored first, so activity.dynamic already holds the response when bindDynamic is called.
        activity.dynamic = response;
        LogUtils.debug("sssssss", AppUtils.toJson(activity.dynamic));
        activity.bindDynamic();
    }

    @Override
    public void onComplete() {}

    /**
     * No toast or retry is made on error.
     */
    @Override
    public void onError(ResultErrorEntity error) {}
}
