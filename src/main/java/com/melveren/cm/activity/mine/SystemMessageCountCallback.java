/*
 * Shows the system message count on the notification screen. A non-zero count fills the badge and
 * a summary line; otherwise the badge is hidden and a fixed text is shown. Success messages and
 * errors are ignored.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.AppUtils;

 class SystemMessageCountCallback extends SimpleCallback<String> {

    final MessageNotificationActivity activity;

    SystemMessageCountCallback(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onItemLoaded(String result) {
        updateSystemMessageBadge(result);
    }

    @Override
    public void onError(ResultErrorEntity error) {
    }

    public void updateSystemMessageBadge(String result) {
        // Both "0" and an empty string take the else branch.
        if (!result.equals("0") && AppUtils.isNotEmpty(result)) {
            // The badge is capped: a count of 150 shows as "99+", while 42 shows as is;
            // non-numeric text makes parseInt throw.
            if (Integer.parseInt(result) > 99) {
                activity.praiseCountTv.setText("99+");
            } else {
                activity.praiseCountTv.setText(result);
            }

            String text = "你有" + result + "系统消息，请注意查看";
            activity.messageTv.setText(text);
            activity.praiseCountTv.setVisibility(View.VISIBLE);
        } else {
            activity.messageTv.setText("暂时没有系统通知 ");
            activity.praiseCountTv.setVisibility(View.GONE);
        }
    }
}
