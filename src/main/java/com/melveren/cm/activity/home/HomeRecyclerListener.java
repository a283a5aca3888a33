/*
 * Connects pull-to-refresh and load-more on the home list. Refresh reloads the switches and then
 * the first page, while load-more moves the page index forward before fetching.
 */
package com.melveren.cm.activity.home;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

class HomeRecyclerListener implements RecyclerLoadMoreListener {
    final HomeFragment host;

    HomeRecyclerListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onRefresh() {
        host.refreshSwitches();
        host.loadDynamicList();
    }

    @Override
    public void onLoadMore() {
        host.pageIndex++;
        host.loadMoreDynamics();
    }
}
