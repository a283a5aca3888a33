/*
 * Reloads the home list's first page when the refresh broadcast arrives. When the isRefresh extra
 * is "1" it also scrolls the list back to the top.
 */
package com.melveren.cm.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshBroadcastReceiver extends BroadcastReceiver {
    final HomeFragment host;

    RefreshBroadcastReceiver(HomeFragment home) {
        host = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The isRefresh extra must be present, since equals is called on it directly.
        if (intent.getStringExtra("isRefresh").equals("1")) {
            host.loadDynamicList();
            host.recyclerView.setFocusable(true);
            host.recyclerView.scrollToPosition(0);
        } else {
            host.loadDynamicList();
        }
    }
}
