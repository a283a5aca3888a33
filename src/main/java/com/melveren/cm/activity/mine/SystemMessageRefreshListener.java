/*
 * Pages the system message list through the activity's shared page counter. Pull-to-refresh resets
 * it to 1 and load-more adds one, and both then load that page; for example, page 3 becomes 4
 * before loading.
 */
package com.melveren.cm.activity.mine;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

class SystemMessageRefreshListener implements RecyclerLoadMoreListener
{
    final SystemMessageActivity activity;


    SystemMessageRefreshListener(SystemMessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.page = 1;
        activity.loadPage(activity.page);
    }

    @Override
    public void onLoadMore()
    {
       activity.page++;
        activity.loadPage(activity.page);
    }
}
