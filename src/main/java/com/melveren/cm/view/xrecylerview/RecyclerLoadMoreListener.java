/*
 * Receives XRecyclerView's refresh and load-more triggers.
 */
package com.melveren.cm.view.xrecylerview;

/**
 * Pull-to-refresh and load-more events of an {@link XRecyclerView}.
 */
public interface RecyclerLoadMoreListener {

    void onRefresh();

    void onLoadMore();
}
