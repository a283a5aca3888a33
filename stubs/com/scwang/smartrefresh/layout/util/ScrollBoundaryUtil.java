// Stand-in for com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil (SmartRefreshLayout 1.x, unserved
// library): edge tests on the content view itself (the touch event is not used).
package com.scwang.smartrefresh.layout.util;

import android.view.MotionEvent;
import android.view.View;

public class ScrollBoundaryUtil {

    /** At the top: the content cannot scroll further up. */
    public static boolean canRefresh(View targetView, MotionEvent event) {
        return !(targetView.getVisibility() == View.VISIBLE && targetView.canScrollVertically(-1));
    }

    /** At the bottom of content that has scrolled. */
    public static boolean canLoadMore(View targetView, MotionEvent event) {
        return targetView.getVisibility() == View.VISIBLE
                && !targetView.canScrollVertically(1) && targetView.canScrollVertically(-1);
    }

    public static boolean canScrollDown(View targetView, MotionEvent event) {
        return targetView.getVisibility() == View.VISIBLE && targetView.canScrollVertically(1);
    }
}
