/*
 * Runnable that packs a link share into a Bundle and hands it to the QQ SDK's shareToQQ, with the
 * extra cflag set so the share targets QQ Zone; it differs from the plain QQ task only in that
 * flag.
 */
package com.melveren.cm.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.melveren.cm.R;
import com.tencent.tauth.IUiListener;

class QZoneShareTask implements Runnable {
    final QqShareHelper owner;
    final String targetUrl;
    final String title;
    final String imageUrl;
    final String summary;
    final Activity activity;
    final IUiListener listener;

    QZoneShareTask(QqShareHelper owner, String targetUrl, String title, String imageUrl, final String summary, Activity activity, IUiListener listener) {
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
        //额外标志：分享到QQ空间
        bundle.putInt("cflag", 1);
        // owner.tencent is read only at this point, so createTencent must have run on the helper
        // before this task executes, or this line throws.
        owner.tencent.shareToQQ(activity, bundle, listener);
    }
}
