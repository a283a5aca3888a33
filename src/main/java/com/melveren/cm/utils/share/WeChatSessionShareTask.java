/*
 * Runnable, run on a separate thread by WeChatShareHelper, that sends a web-page share with title,
 * description and thumbnail to a WeChat chat session. It fetches the thumbnail image, with a
 * resize query appended unless the URL contains the marker string, decodes it and lets the helper
 * scale and compress it. A failure in that step leaves thumbData null, while a failure anywhere
 * else, such as a null thumbUrl, is printed and no request is sent.
 */
package com.melveren.cm.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

class WeChatSessionShareTask implements Runnable {
    final WeChatShareHelper owner;
    final String thumbUrl;
    final String webpageUrl;
    final String title;
    final String description;

    WeChatSessionShareTask(WeChatShareHelper owner, String thumbUrl,final String webpageUrl, final String title, final String description) {
        this.owner = owner;
        this.thumbUrl = thumbUrl;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public void run() {
        try {
            // This flag is passed as jpeg, so thumbnails from http URLs become JPEG at quality
            // 80 and others PNG.
            boolean isJpeg = thumbUrl.startsWith("http");

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // If download or decode fails, the share goes without a thumbnail.
            byte[] thumb = null;
            try {
                Bitmap image ;
                InputStream in;
                if(thumbUrl.contains("@1e_1c_0o")){ //不裁剪的图片
                    in = new URL(thumbUrl).openStream();
                }else {
                    in = new URL(thumbUrl + "?x-oss-process=image/resize,m_fill,w_320,h_320,limit_0/auto-orient,0/sharpen,100/format,jpg").openStream();
                }
                try {
                    image = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                // The helper recycles the decoded bitmap, so image must not be used after this
                // call.
                thumb = owner.createThumbnail(image,isJpeg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            msg.thumbData = thumb;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id comes from makeTransactionId with the prefix "cm", so it changes
            // with each millisecond.
            req.transaction = owner.makeTransactionId("cm");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // sendReq runs on this worker thread, after the network fetch has finished or failed.
            owner.api.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
