/*
 * Runnable that builds the QQ link-share Bundle from its fields and sends it through the owner's
 * Tencent instance, whose callbacks go to the given listener.
 */
package com.melveren.cm.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.melveren.cm.R;
import com.tencent.tauth.IUiListener;

class QqShareTask implements Runnable {
    final QqShareHelper owner;
    final String targetUrl;
    final String title;
    final String imageUrl;
    final String summary;
    final Activity activity;
    final IUiListener listener;

    QqShareTask(QqShareHelper owner, String targetUrl, String title, String imageUrl, String summary, Activity activity, IUiListener listener) {
        this.owner = owner;
        this.targetUrl = targetUrl;
        this.title = title;
        this.imageUrl = imageUrl;
        this.summary = summary;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", targetUrl);
        //分享的标题。
        bundle.putString("title", title);
        //分享的图片URL
        bundle.putString("imageUrl", imageUrl);
        //分享的消息摘要。
        bundle.putString("summary", summary);
        //应用名称
        bundle.putString("appName", activity.getString(R.string.app_name));
        // Because tencent is read from the owner at run time, a helper whose createTencent was
        // never called fails here with NullPointerException.
        owner.tencent.shareToQQ(activity, bundle, listener);
    }
}
