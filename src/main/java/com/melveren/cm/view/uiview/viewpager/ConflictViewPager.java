/*
 * Lets callers switch page swiping off. While scrolling is disabled, both touch hooks return false
 * without consulting ViewPager, so drags are never taken by the pager and pages change only
 * programmatically.
 */
package com.melveren.cm.view.uiview.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, so pages change only through the tabs.
 */
public class ConflictViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public ConflictViewPager(Context context) {
        super(context);
    }

    public ConflictViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips ViewPager's handling entirely, so no drag state starts while
        // swiping is disabled.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
