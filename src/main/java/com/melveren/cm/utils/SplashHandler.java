/*
 * Turns SplashLoader messages into actions: what 10 downloads the image to splashImageDir plus the
 * area id, and what 11 broadcasts failure only if no splash response has arrived yet.
 */
package com.melveren.cm.utils;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler{
    final SplashLoader loader;

    SplashHandler(SplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 10:
            loader.downloadImage(AppState.splashImageDir + loader.areaId, loader.imageUrl);
            break;
        case 11:
            if (!loader.loaded) {
                loader.sendFailedBroadcast();
            }
            break;
        default:
            break;
        }
    }
}
