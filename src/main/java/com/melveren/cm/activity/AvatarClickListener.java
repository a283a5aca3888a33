package com.melveren.cm.activity;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Passed to DialogUtils.showWechatQrDialog by showWechatDialog. A click saves the image at
 * meActivity.imageUrl, asking for storage permission first if needed.
 */
class AvatarClickListener implements View.OnClickListener {
    final TabMeActivity meActivity;

    AvatarClickListener(TabMeActivity meActivity) {
        this.meActivity = meActivity;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onClick(View v) {
        meActivity.saveImage(meActivity.imageUrl);
    }
}
