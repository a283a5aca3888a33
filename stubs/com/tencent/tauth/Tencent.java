// Stand-in for com.tencent.tauth.Tencent (QQ open SDK, unserved library): QQ sharing is a service that is not
// rebuilt here. shareToQQ reports "not installed" through onError unless the QQ app (com.tencent.mobileqq) is
// installed; then the title, summary and link are handed to QQ as shared text, and the outcome is not reported
// (the real SDK reports it through Tencent.onActivityResultData, which the app does not call).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_NOT_INSTALLED = -6;

    /**
     * The appId and context are ignored in this stub, while the SDK keeps them for its calls.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ未安装", "package " + QQ_PACKAGE + " not found"));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        // Only these three keys are read, so any image in the share params is dropped.
        for (String key : new String[]{"title", "summary", "targetUrl"}) {
            String value = params.getString(key);
            if (value != null && value.length() > 0) {
                if (text.length() > 0) text.append('\n');
                text.append(value);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        }
    }
}
