/*
 * Holds the activity, and on click passes its current imageUrl to saveImage. The field is read at
 * click time rather than when the listener was built.
 */
package com.melveren.cm.activity;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Passed to DialogUtils.showWechatQrDialog by showWechatDialog. A click saves the image at
 * meActivity.imageUrl, asking for storage permission first if needed.
 */
class SaveQrImageClickListener implements View.OnClickListener {
    final TabMeActivity meActivity;

    SaveQrImageClickListener(TabMeActivity meActivity) {
        this.meActivity = meActivity;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onClick(View v) {
        meActivity.saveImage(meActivity.imageUrl);
    }
}
