/*
 * Supplies the default pull-to-refresh header for SmartRefreshLayout: each call colors the given
 * layout with dark gray as the primary color and white as the accent, then returns a new classic
 * header.
 */
package com.melveren.cm.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melveren.cm.R;

final class RefreshViewFactory implements DefaultRefreshHeaderCreator {
    @NonNull
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        layout.setPrimaryColorsId(R.color.dark_gray_text_color, android.R.color.white);
        return new ClassicsHeader(context);
    }
}
