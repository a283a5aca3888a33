/*
 * Drives paging of the attention list by changing the activity's shared page counter before each
 * load. Pull-to-refresh resets the counter to 1 and load-more increments it; both request pageSize
 * rows. AttentionListCallback later reads the same counter.
 */
package com.melveren.cm.activity.mine;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

class MyAttentionRefreshListener implements RecyclerLoadMoreListener {
    final MyAttentionActivity activity;

    MyAttentionRefreshListener(MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override // com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener
    public void onRefresh() {
        this.activity.page = 1;
        this.activity.loadAttentions(this.activity.page, this.activity.pageSize);
    }

    @Override // com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener
    public void onLoadMore() {
        this.activity.page++;
        this.activity.loadAttentions(this.activity.page, this.activity.pageSize);
    }
}
