/*
 * Listens to JPush callbacks and mostly just logs them. When a notification arrives or is opened,
 * its extras string is parsed as JSON if it is non-null and non-empty. The "type" value is then
 * stored in notificationType, and these two callbacks are the only places that write that field,
 * so whichever ran last decides its value. Connection changes and alias operation results are
 * logged, the latter by error code.
 */
package com.melveren.cm.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {

    private String notificationType;

    /**
     * Starts as an empty string and is never assigned in this class; JPushReceivers keeps a
     * separate registrationId of its own.
     */
    public static String registrationId = "";

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        try {
            if (notificationMessage.notificationExtras != null && !"".equals(notificationMessage.notificationExtras)) {
                String extraMsg = notificationMessage.notificationExtras;
                JSONObject jsonObject = new JSONObject(extraMsg);
                // The JSONObject constructor throws on malformed text, and getString throws when
                // "type" is absent. Either way notificationType keeps its previous value and the
                // catch below logs the message.
                notificationType = jsonObject.getString("type");
            }
        } catch (Exception e) {
            Log.e("推送异常：", e.getMessage());
        }

    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        Log.e("JIGUANG", "onConnected");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.e("JIGUANG", notificationMessage.toString());
        try {
            if (notificationMessage.notificationExtras != null && !"".equals(notificationMessage.notificationExtras)) {
                String extraMsg = notificationMessage.notificationExtras;
                JSONObject jsonObject = new JSONObject(extraMsg);
                notificationType = jsonObject.getString("type");
            }
        } catch (Exception e) {
            Log.e("推送异常：", e.getMessage());
        }
    }


    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.e("别名回调ErrorCode", "" + jPushMessage.getErrorCode());
    }
}
