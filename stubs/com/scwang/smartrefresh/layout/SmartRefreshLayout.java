// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x, unserved library): the
// default header creator the app registers, and the layout params its header wrapper reads. No layout of this app
// uses a SmartRefreshLayout, so no layout is made and the creator is not kept.
package com.scwang.smartrefresh.layout;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SmartRefreshLayout {

    /**
     * The creator is dropped here; the library keeps it and calls it for every layout without a
     * header.
     */
    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int backgroundColor = 0;
        public SpinnerStyle spinnerStyle = null;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
