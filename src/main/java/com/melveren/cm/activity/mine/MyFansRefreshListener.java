/*
 * Pull-to-refresh resets MyFansActivity's page to 1, and load-more raises it by one; each then
 * calls loadFans with page and pageSize. MyFansListCallback reads this page value to merge rows.
 */
package com.melveren.cm.activity.mine;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

class MyFansRefreshListener implements RecyclerLoadMoreListener {

    private final MyFansActivity activity;

    MyFansRefreshListener(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadFans(activity.page, activity.pageSize);
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadFans(activity.page, activity.pageSize);
    }

}
