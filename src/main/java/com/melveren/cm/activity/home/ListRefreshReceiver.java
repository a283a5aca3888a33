/*
 * Receives the refresh broadcast and reloads the host's list. An isRefresh extra of "2" also makes
 * the list focusable and scrolls it back to the top.
 */
package com.melveren.cm.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListRefreshReceiver extends BroadcastReceiver {
    final RecommendFragment host;

    ListRefreshReceiver(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String isRefresh = intent.getStringExtra("isRefresh");
        // The isRefresh extra must be present, since equals is called on it.
        if (isRefresh.equals("2")) {
            host.refresh();
            host.recyclerView.setFocusable(true);
            host.recyclerView.scrollToPosition(0);
        } else {
            host.refresh();
        }
    }
}
