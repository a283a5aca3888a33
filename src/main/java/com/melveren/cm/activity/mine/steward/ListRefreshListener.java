/*
 * Drives the reminder list's pull-to-refresh and load-more gestures. A refresh resets pageNo to 1
 * and a load-more increments it. Both then call loadRemindList with an empty type.
 */
package com.melveren.cm.activity.mine.steward;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

class ListRefreshListener implements RecyclerLoadMoreListener {

    final StewardWarnActivity activity;

    ListRefreshListener(StewardWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        activity.loadRemindList("");
    }

    @Override
    public void onLoadMore() {
        activity.pageNo++;
        activity.loadRemindList("");
    }

}
