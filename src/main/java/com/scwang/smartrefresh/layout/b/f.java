package com.scwang.smartrefresh.layout.b;

import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.a.i;

/**
 * 滚动边界判断
 */
public class f implements i {

    protected i b;
    protected MotionEvent a;
    protected boolean c_3;

    void a(i delegate) {
        this.b = delegate;
    }

    void a(MotionEvent event) {
        this.a = event;
    }

    /**
     * A delegate set through a(i) replaces the built-in checks entirely. Without one, the last
     * event stored through a(MotionEvent) is passed along and may still be null.
     */
    @Override
    public boolean a(View content) {
        if (b != null) {
            return b.a(content);
        }
        return com.scwang.smartrefresh.layout.e.c.a(content, a);
    }

    @Override
    public boolean b(View content) {
        if (b != null) {
            return b.b(content);
        }
        // With horizontal drag enabled, the result is the negation of c.c instead of c.b.
        if (c_3) {
            return !com.scwang.smartrefresh.layout.e.c.c(content, a);
        }
        return com.scwang.smartrefresh.layout.e.c.b(content, a);
    }

    public void a(boolean enableHorizontalDrag) {
        this.c_3 = enableHorizontalDrag;
    }
}
