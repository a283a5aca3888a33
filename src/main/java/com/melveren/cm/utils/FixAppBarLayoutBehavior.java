/*
 * An AppBarLayout behavior that ends nested flings once the bar reaches an edge and cancels its
 * own leftover fling when a new touch starts. For non-touch scrolls, both nested-scroll callbacks
 * first call the base behavior and then stopFlingAtEdge. That method compares
 * getTopAndBottomOffset with 0 (fully expanded) and with minus the total scroll range (fully
 * collapsed). onNestedPreScroll also stops a fling before the base call when the offset is already
 * 0. On ACTION_DOWN, handleInterceptTouch fetches a private scroller field by reflection and
 * aborts it before the normal interception runs.
 */
package com.melveren.cm.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * AppBarLayout的Behavior：
 * fling滚动到顶部或底部时停止嵌套滚动；
 * 手指按下时中止上次未结束的滚动。
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 滚动结束后，若fling已到达边缘则停止
     */
    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout abl,
                               final View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopFlingAtEdge(dyUnconsumed, abl, target, type);
    }

    /**
     * 当滑移到顶部或者底部时停止fling
     * @param dyUnconsumed 未消耗的移动量
     * @param abl 需要滑移的布局
     * @param target 触发事件的布局
     * @param type 移动方式
     */
    private void stopFlingAtEdge(int dyUnconsumed, final AppBarLayout abl, final View target, int type) {
        //fling状态下 && 向上fling && fling至顶部  || 向下fling && fling至底部
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // With a total scroll range of 300, the offset runs from 0 when expanded down to -300
            // when collapsed.
            int scrollY = getTopAndBottomOffset();
            // A fling still pushing toward the edge the bar already sits at is stopped. For
            // example, dyUnconsumed 12 at offset -300 is stopped, and so is -12 at offset 0.
            if ((dyUnconsumed < 0 && scrollY == 0) || (dyUnconsumed > 0 && scrollY == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        /*
         * 滚动到顶部时，如还进行fling，则需要停止
         */
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            // Stopping here happens before the base behavior consumes this step; the base call
            // below still runs with the same arguments.
            ViewCompat.stopNestedScroll(target, type);
        }

        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // Here dy is the whole incoming step, not an unconsumed remainder; the same edge test is
        // applied to it.
        stopFlingAtEdge(dy, abl, target, type);
    }

    /**
     * @param parent 父布局
     * @param abl AppBarLayout
     * @param ev	触摸事件
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout abl, MotionEvent ev) {
        return handleInterceptTouch(parent, abl, ev);
    }

    /**
     * 手指按下时，中止上次的滚动
     *
     * @param parent 父布局
     * @param abl AppBarLayout
     * @param ev	触摸事件
     * @return 是否拦截
     */
    public boolean handleInterceptTouch(CoordinatorLayout parent, AppBarLayout abl, MotionEvent ev){
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Object mScrollerObj = getPrivateField(this, "scroller");
            if (mScrollerObj != null && mScrollerObj instanceof OverScroller) {
                ((OverScroller) mScrollerObj).abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, abl, ev);
    }

    private Object getPrivateField(Object object, String fieldName) {
        Object value = null;
        try {
            // The lookup goes two superclasses above the runtime class, which is found through
            // getClass. A subclass of this behavior would therefore shift the lookup by one level.
            // If that class declares no "scroller", the exception is printed and null is returned,
            // so nothing is aborted.
            Field field = object.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
