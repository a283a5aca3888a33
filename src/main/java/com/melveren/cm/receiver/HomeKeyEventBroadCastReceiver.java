/*
 * Reacts to two system broadcasts. Closing system dialogs caches acache.homekeyevent as true. A
 * connectivity change posts a CHECK_NET_STATE intent, carrying AppUtils.getNetworkType as an
 * extra, through BroadcastSender under the GLOBAL_MONITORING key. A null action or any other
 * action matches neither branch, because the constant is the receiver of equals.
 */
package com.melveren.cm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melveren.cm.utils.BroadcastSender;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.CacheHelper;

/**
 * 广播接受
 */

public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            //表示按了home键,程序到了后台
            CacheHelper.putBoolean(context,"acache.homekeyevent",true);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            //表示网络变化了
           BroadcastSender.getInstance().post("com.melveren.chongmeng.GLOBAL_MONITORING",new Intent("com.melveren.chongmeng.CHECK_NET_STATE").putExtra("com.melveren.chongmeng.CHECK_NET_STATE", AppUtils.getNetworkType(context)));
        }
    }
}
