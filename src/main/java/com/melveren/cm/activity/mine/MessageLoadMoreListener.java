/*
 * Paging for the notification list: refresh does nothing, while load-more raises activity.pageNum
 * by one before calling loadNotifications, so the call sees the new page number.
 */
package com.melveren.cm.activity.mine;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

 class MessageLoadMoreListener implements RecyclerLoadMoreListener {

    final MessageNotificationActivity activity;

    MessageLoadMoreListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        activity.pageNum++;
        activity.loadNotifications();
    }
}
