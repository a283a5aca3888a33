package com.scwang.smartrefresh.layout.b;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新内部视图组件
 */
public class e implements com.scwang.smartrefresh.layout.a.e {

    private SpinnerStyle b;
    private View a;

    public e(View view) {
        this.a = view;
    }

    @NonNull
    @Override
    public View a() {
        return a;
    }

    /**
     * Resolves the spinner style once and caches it in b. A non-null style set in
     * SmartRefreshLayout.LayoutParams wins. Otherwise a MATCH_PARENT height gives Scale, and any
     * other height or missing params gives Translate.
     */
    @NonNull
    @Override
    public SpinnerStyle b() {
        if (b != null) {
            return b;
        }
        ViewGroup.LayoutParams layoutParams = a.getLayoutParams();
        if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
            b = ((SmartRefreshLayout.LayoutParams) layoutParams).b;
            // A null style from the params is not final; it falls through to the height rule
            // below.
            if (b != null) {
                return b;
            }
        }
        if (layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            b = SpinnerStyle.Scale;
        } else {
            b = SpinnerStyle.Translate;
        }
        return b;
    }

    /**
     * Forwards field a of the layout params to the kernel only when the params are
     * SmartRefreshLayout's own. Any other params type leaves the kernel untouched.
     */
    @Override
    public void a(g kernel, int height, int extendHeight) {

        ViewGroup.LayoutParams lp = a.getLayoutParams();
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            kernel.a(((SmartRefreshLayout.LayoutParams) lp).a);
        }

    }

    /**
     * Always returns 0, whatever success is.
     */
    @Override
    public int a(h layout, boolean success) {
        return 0;
    }

    @Override
    public void a(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void a(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void a(h layout, int height, int extendHeight) {

    }

    @Override
    public void a(h refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    @Deprecated
    public void a(@ColorInt int... colors) {

    }

    @Override
    public void b(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void b(h layout, int height, int extendHeight) {

    }

    @Override
    public boolean c() {
        return false;
    }

}
