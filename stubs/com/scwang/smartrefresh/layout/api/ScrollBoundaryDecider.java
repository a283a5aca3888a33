// Stand-in for com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider (SmartRefreshLayout 1.x, unserved
// library): whether the content is at the edge where pulling starts.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
