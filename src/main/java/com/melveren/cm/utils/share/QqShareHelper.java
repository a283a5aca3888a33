/*
 * Holds one Tencent SDK instance and posts QQ or QQ Zone share tasks to the activity's UI thread;
 * createTencent must be called first, because the tasks read the tencent field when they run.
 */
package com.melveren.cm.utils.share;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqShareHelper {
    Tencent tencent;

    public Tencent createTencent(Context appContext) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", appContext);
        return tencent;
    }

    public void shareToQq(final Activity activity, final String title, final String summary, final String targetUrl, final String imageUrl, final IUiListener listener) {
        // Arguments are reordered for the task constructor, which takes targetUrl, title,
        // imageUrl, summary in that order.
        activity.runOnUiThread(new QqShareTask(this, targetUrl, title, imageUrl, summary, activity, listener));
    }

    public void shareToQZone(final Activity activity, final String title, final String summary, final String targetUrl, final String imageUrl, final IUiListener listener) {
        activity.runOnUiThread(new QZoneShareTask(this, targetUrl, title, imageUrl, summary, activity, listener));
    }
}
