/*
 * Wraps the WeChat open SDK: registerApi creates and registers the IWXAPI, the two share methods
 * check for the installed client and start a share task on a new thread, and the tasks call back
 * into makeTransactionId and createThumbnail. registerApi must run before either share method,
 * because both read api directly.
 */
package com.melveren.cm.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.melveren.cm.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShareHelper {
    private Context appContext;
    IWXAPI api;

    public IWXAPI registerApi(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        // The third argument, true, asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    public void shareToWeChatFriend(final Activity activity, final String title, final String summary, final String targetUrl, final String imageUrl) {
        if (api.isWXAppInstalled()) {
            // A background thread is used because the task opens a network stream for the
            // thumbnail, which Android does not allow on the main thread.
            new Thread(new WeChatSessionShareTask(this, imageUrl, targetUrl, title, summary)).start();
        } else {
            ToastUtils.showToast(activity, "请先安装微信客户端");
        }
    }

    public void shareToWeChatMoments(final Activity activity, final String title, final String summary, final String targetUrl, final String imageUrl) {
        if (api.isWXAppInstalled()) {
            // 支持分享到朋友圈的最低微信版本
            if (api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT) {
                new Thread(new WeChatMomentsShareTask(this, imageUrl, targetUrl, title)).start();
            } else {
                ToastUtils.showToast(activity, "当前微信版本不支持分享到微信朋友圈");
            }
        } else {
            ToastUtils.showToast(activity, "请先安装微信客户端");
        }
    }

    String makeTransactionId(String req) {
        // Example: the prefix "cm" and time 1234567 give "cm1234567", while a null prefix gives
        // just "1234567".
        return req == null ? String.valueOf(System.currentTimeMillis()) : req + System.currentTimeMillis();
    }

    final byte[] createThumbnail(Bitmap image, boolean jpeg) {
        int THUMB_SIZE = 150;
        // Scales to a fixed 150 by 150 square with filtering, so a non-square source is stretched,
        // then recycles the source bitmap.
        Bitmap thumb = Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true);
        image.recycle();
        // Passing true makes compressBitmap recycle the scaled bitmap too, so the caller only gets
        // the bytes back.
        return WeChatShareHelper.compressBitmap(thumb, true, jpeg);
    }

    public static byte[] compressBitmap(Bitmap value, boolean toRecycle, boolean jpeg) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (jpeg) {
            value.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } else {
            value.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // Recycling after compress works because the encoded bytes are already in the stream.
        if (toRecycle) {
            value.recycle();
        }
        byte[] result = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
