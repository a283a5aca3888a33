/*
 * Click handler on the message notification screen that only shows a fixed toast text through the
 * activity's activity field and changes no data.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

 class DeleteClickListener implements View.OnClickListener {

    final MessageNotificationActivity activity;

    DeleteClickListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(activity.activity, "删除");
    }
}
