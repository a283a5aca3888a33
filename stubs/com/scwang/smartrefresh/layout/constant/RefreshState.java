// Stand-in for com.scwang.smartrefresh.layout.constant.RefreshState (SmartRefreshLayout 1.x, unserved library):
// the header states the stand-in header shows.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library has more states, such as the load-more ones.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
