/*
 * Front end an activity uses to share a link to QQ, QQ Zone, WeChat friends or WeChat Moments.
 * Each QQ share builds a new QqShareHelper, Tencent instance and QqShareListener, and that
 * listener reports the outcome with a toast and then clears itself from the field. WeChat shares
 * create one WeChatShareHelper on first use, register it with the activity and reuse it
 * afterwards.
 */
package com.melveren.cm.utils.share;

import android.app.Activity;

import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.SdCardUtils;
import com.melveren.cm.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareManager {
    public WeChatShareHelper weChatShare;
    private QqShareHelper qqShare;
    private Tencent tencent;

    private Activity activity;
    public String shareUrl = "";
    private String title = "", imageUrl = "", summary = "";

    public ShareManager(Activity activity){
        this.activity = activity;
    }

    public void shareToQq(String title,String content,String url,String imageUrl){
        // The QQ share is attempted only when SdCardUtils.isAvailable returns true; otherwise the
        // call does nothing and gives no feedback.
        if(SdCardUtils.isAvailable()) {
            qqShare = new QqShareHelper();
            tencent = qqShare.createTencent(activity);

            qqListener = new QqShareListener();//接受回调
            qqShare.shareToQq(activity, title, content, url, imageUrl,qqListener);
        }
    }
    public void shareToQZone(String title,String content,String url,String imageUrl){
        if(SdCardUtils.isAvailable()) {
            qqShare = new QqShareHelper();
            tencent = qqShare.createTencent(activity);

            qqListener = new QqShareListener();//接受回调
            qqShare.shareToQZone(activity, title, content, url, imageUrl, qqListener);
        }
    }

    /**
     * Keeps a reference to the latest QQ listener until a completion, error or cancel callback
     * sets it back to null; onWarning leaves it set.
     */
    private QqShareListener qqListener;
    public class QqShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            LogUtils.debug("sssssssss","分享成功");
            ToastUtils.showToast(MainApplication.appContext, "分享成功");
            qqListener = null;
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.debug("sssssssss","分享失败");
            qqListener = null;
            ToastUtils.showToast(MainApplication.appContext, "分享失败");
        }

        @Override
        public void onCancel() {
            // Cancellation clears the listener without showing a toast.
            qqListener = null;
        }

        @Override
        public void onWarning(int i) {

        }
    }

    public void shareToWeChatMoments(String title,String content,String url,String imageUrl){
        // Created and registered once per manager; later WeChat shares reuse the same helper and
        // its API.
        if(weChatShare == null){
            weChatShare = new WeChatShareHelper();
            weChatShare.registerApi(activity);
        }
        weChatShare.shareToWeChatMoments(activity,title,content,url,imageUrl);
    }

    public void shareToWeChatFriend(String title,String content,String url,String imageUrl){
        if(weChatShare == null) {
            weChatShare = new WeChatShareHelper();
            weChatShare.registerApi(activity);
        }
        weChatShare.shareToWeChatFriend(activity, title, content, url, imageUrl);
    }
}
