/*
 * Decides whether the content view is at an edge where refresh or load-more may begin. It defers
 * to a caller's decider when one is set, and otherwise asks ScrollBoundaryUtil using the touch
 * event stored last. The package code that calls setActionEvent therefore controls which event the
 * checks see.
 */
package com.scwang.smartrefresh.layout.impl;

import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

/**
 * 滚动边界判断
 */
public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {

    /**
     * Optional override. While it is null, the built-in ScrollBoundaryUtil checks apply.
     */
    protected ScrollBoundaryDecider boundary;
    protected MotionEvent mActionEvent;
    protected boolean mEnableLoadMoreWhenContentNotFull;

    void setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        this.boundary = boundary;
    }

    void setActionEvent(MotionEvent event) {
        this.mActionEvent = event;
    }

    /**
     * A delegate set through setScrollBoundaryDecider replaces the built-in checks entirely.
     * Without one, the last event stored through setActionEvent is passed along and may still be
     * null.
     */
    @Override
    public boolean canRefresh(View content) {
        if (boundary != null) {
            return boundary.canRefresh(content);
        }
        return com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canRefresh(content, mActionEvent);
    }

    @Override
    public boolean canLoadMore(View content) {
        if (boundary != null) {
            return boundary.canLoadMore(content);
        }
        // Content that does not fill the view can load more as soon as it cannot scroll down.
        if (mEnableLoadMoreWhenContentNotFull) {
            return !com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canScrollDown(content, mActionEvent);
        }
        return com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canLoadMore(content, mActionEvent);
    }

    /**
     * Affects canLoadMore only while no delegate decider is set.
     */
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        this.mEnableLoadMoreWhenContentNotFull = enable;
    }
}
