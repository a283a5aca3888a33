package com.scwang.smartrefresh.layout.b;

import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

/**
 * 滚动边界判断
 */
public class f implements ScrollBoundaryDecider {

    protected ScrollBoundaryDecider b;
    protected MotionEvent a;
    protected boolean c_3;

    void a(ScrollBoundaryDecider delegate) {
        this.b = delegate;
    }

    void a(MotionEvent event) {
        this.a = event;
    }

    /**
     * A delegate set through a(ScrollBoundaryDecider) replaces the built-in checks entirely. Without one, the last
     * event stored through a(MotionEvent) is passed along and may still be null.
     */
    @Override
    public boolean canRefresh(View content) {
        if (b != null) {
            return b.canRefresh(content);
        }
        return com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canRefresh(content, a);
    }

    @Override
    public boolean canLoadMore(View content) {
        if (b != null) {
            return b.canLoadMore(content);
        }
        // With horizontal drag enabled, the result is the negation of canScrollDown instead of canLoadMore.
        if (c_3) {
            return !com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canScrollDown(content, a);
        }
        return com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canLoadMore(content, a);
    }

    public void a(boolean enableHorizontalDrag) {
        this.c_3 = enableHorizontalDrag;
    }
}
