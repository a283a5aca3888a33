/*
 * Handles JPush broadcast intents by action. A registration intent stores the id both in the
 * static field and through AppState. A custom message becomes a local notification through
 * showNotification. An opened notification starts MainActivity with the push extras, plus tab,
 * openType and openTypeValue lifted out of the EXTRA JSON. The remaining known actions are only
 * logged. An exception in any branch, such as from a null bundle or malformed JSON, is caught and
 * printed.
 */
package com.melveren.cm.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.melveren.cm.R;
import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppState;

import org.json.JSONObject;

/**
 * 推送服务的广播
 *
 */
public class JPushReceivers extends BroadcastReceiver {

    /**
     * Set on each registration broadcast; it stays null until the first one arrives in this
     * process.
     */
    public static String registrationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.info("JPushReceivers", "[JPushReceivers] 广播被注册了");
        try {
            // getExtras can return null; the branches that read the bundle then throw and end in
            // the catch below.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                AppState.setJPushId(MainApplication.appContext, registrationId);
                LogUtils.debug("JPushReceivers", "[JPushReceivers] 接收Registration Id : " + registrationId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("JPushReceivers", "[JPushReceivers] 接收到推送下来的自定义消息(内容为): " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Passes the whole bundle along so that tapping the notification delivers these
                // same extras to MainActivity.
                showNotification(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("JPushReceivers", "[JPushReceivers] 接收到推送下来的通知");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(extra)) {
                    LogUtils.debug("JPushReceivers", "[JPushReceivers] 接收到推送下来的通知附加字段" + extra);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.debug("JPushReceivers", "[JPushReceivers] 用户点击打开了通知");
                Intent i = new Intent(context, MainActivity.class);
                // Copies every push extra first. The keys lifted below are added on top and
                // overwrite any extra with the same name.
                i.putExtras(bundle);
                // MainActivity reads tab/openType/openTypeValue as top-level extras; the push
                // carries them inside the EXTRA JSON. "type" is never copied ("1" opens the picker).
                String openExtra = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(openExtra)) {
                    // Malformed EXTRA JSON throws here, so the activity is never started for that
                    // tap.
                    JSONObject extraJson = new JSONObject(openExtra);
                    for (String key : new String[]{"tab", "openType", "openTypeValue"}) {
                        if (extraJson.has(key)) {
                            // optString turns non-string JSON values into text, so a number 2
                            // arrives as "2".
                            i.putExtra(key, extraJson.optString(key));
                        }
                    }
                }
                // NEW_TASK is required because the receiver's context is not an activity.
                // CLEAR_TOP reuses a running MainActivity and removes the activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.debug("JPushReceivers", "[JPushReceivers] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.verbose("JPushReceivers", "[JPushReceivers]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.debug("JPushReceivers", "[JPushReceivers] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a notification on channel "1" whose text is the custom message and whose tap opens
     * MainActivity with the push extras.
     */
    private void showNotification(Context context, Bundle pushExtras) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(pushExtras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is also the request code, so each notification keeps its own extras.
        int notifyId = (int) (System.currentTimeMillis() / 1000);
        PendingIntent pi = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String message = pushExtras.getString("cn.jpush.android.MESSAGE");

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel nc = new NotificationChannel("1", "channel_name", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(nc);
        }

        // The channel id "1" must match the channel created above.
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, "1");
        b.setAutoCancel(true).setContentText(message).setContentTitle("我是Title").
                setSmallIcon(R.mipmap.ic_launcher).
                setDefaults(Notification.DEFAULT_ALL). //设置 提示音 震动 等
                setContentIntent(pi);
        Notification notification = b.build();

        nm.notify(notifyId, notification);
    }

}
