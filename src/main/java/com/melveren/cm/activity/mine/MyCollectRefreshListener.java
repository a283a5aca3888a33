/*
 * Connects pull-to-refresh and load-more on MyCollectActivity's list. Refresh defers to
 * refreshFavorites. Load-more first increments the activity's page counter and then calls
 * loadNextPage, which therefore sees the new page.
 */
package com.melveren.cm.activity.mine;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

class MyCollectRefreshListener implements RecyclerLoadMoreListener {
    final MyCollectActivity activity;

    MyCollectRefreshListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override // com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener
    public void onRefresh() {
        this.activity.refreshFavorites();
    }

    @Override // com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener
    public void onLoadMore() {
        MyCollectActivity myCollectActivity = this.activity;
        myCollectActivity.page++;
        this.activity.loadNextPage();
    }
}
