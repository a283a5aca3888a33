/*
 * Reports the outcome of a splash image download. On completion it sets the "splashImageDone" flag
 * for the task's area to true and broadcasts the success action. On error it sets the flag to
 * false and broadcasts the failure action. Start and progress events are ignored.
 */
package com.melveren.cm.utils;

import android.content.Intent;

import com.melveren.cm.app.MainApplication;
import com.melveren.cm.core.FileDownloader;

class DownloadResultCallback implements FileDownloader.DownloadListener {
    final SplashLoader.ImageDownloadTask task;

    DownloadResultCallback(SplashLoader.ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long progress, long total) {
    }

    @Override
    public void onComplete(long progress, long total, String filename) {
        // SplashResultCallback reads this flag when the versions match, to decide whether the file
        // on disk can be shown.
        CacheHelper.putBoolean(MainApplication.appContext, "splashImageDone" + task.areaId, true);
        Intent successIntent = new Intent();
        successIntent.setAction("com.melveren.chongmeng.splashactivity_loadimage.success");
        MainApplication.appContext.sendBroadcast(successIntent);
    }

    @Override
    public void onError(String error) {
        CacheHelper.putBoolean(MainApplication.appContext, "splashImageDone" + task.areaId, false);
        Intent failIntent = new Intent("com.melveren.chongmeng.splashactivity_loadimage.failed");
        MainApplication.appContext.sendBroadcast(failIntent);
    }
}
