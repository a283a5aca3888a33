package com.melveren.cm.activity.home;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

/**
 * loadDynamicList resets page to 1 on refresh. Load-more increments page before the fetch.
 */
class FollowRecyclerListener implements RecyclerLoadMoreListener {
    final RecommendFragment host;

    FollowRecyclerListener(RecommendFragment home) {
        host = home;
    }

    @Override
    public void onRefresh() {
        host.loadDynamicList();
    }

    @Override
    public void onLoadMore() {
        host.pageIndex++;
        host.loadNextPage();
    }
}
