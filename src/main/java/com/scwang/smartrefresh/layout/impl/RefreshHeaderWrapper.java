/*
 * Lets an arbitrary view act as a refresh header for SmartRefreshLayout. The layout receives the
 * view itself, a spinner style derived from its layout params, and its background colour at
 * initialization. Every pull, release, state and colour callback is empty. The view is therefore
 * only moved or scaled by the layout, and never animated or updated by this class.
 */
package com.scwang.smartrefresh.layout.impl;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新内部视图组件
 */
public class RefreshHeaderWrapper implements RefreshHeader {

    /**
     * Null until getSpinnerStyle first runs. After that, the cached style is returned even if the
     * params change.
     */
    private SpinnerStyle mSpinnerStyle;
    private View mWrapperView;

    /**
     * The view's layout params are read lazily. If the style is requested before they are set,
     * Translate is cached for good.
     */
    public RefreshHeaderWrapper(View wrapper) {
        this.mWrapperView = wrapper;
    }

    @NonNull
    @Override
    public View getView() {
        return mWrapperView;
    }

    /**
     * Resolves the spinner style once and caches it in mSpinnerStyle. A non-null style set in
     * SmartRefreshLayout.LayoutParams wins. Otherwise a MATCH_PARENT height gives Scale, and any
     * other height or missing params gives Translate.
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        if (mSpinnerStyle != null) {
            return mSpinnerStyle;
        }
        ViewGroup.LayoutParams layoutParams = mWrapperView.getLayoutParams();
        if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
            mSpinnerStyle = ((SmartRefreshLayout.LayoutParams) layoutParams).spinnerStyle;
            // A null style from the params is not final; it falls through to the height rule
            // below.
            if (mSpinnerStyle != null) {
                return mSpinnerStyle;
            }
        }
        if (layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            mSpinnerStyle = SpinnerStyle.Scale;
        } else {
            mSpinnerStyle = SpinnerStyle.Translate;
        }
        return mSpinnerStyle;
    }

    /**
     * Forwards the backgroundColor of the layout params to the kernel only when the params are
     * SmartRefreshLayout's own. Any other params type leaves the kernel untouched.
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

        ViewGroup.LayoutParams lp = mWrapperView.getLayoutParams();
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            kernel.requestDrawBackgroundForHeader(((SmartRefreshLayout.LayoutParams) lp).backgroundColor);
        }

    }

    /**
     * Always returns 0, whatever success is.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Reports no horizontal drag support, which matches the empty onHorizontalDrag.
        return false;
    }

}
