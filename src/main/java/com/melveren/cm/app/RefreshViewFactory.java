package com.melveren.cm.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.b;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.header.f;
import com.melveren.cm.R;

/**
 * Registered globally from MainApplication's static block.
 */
final class RefreshViewFactory implements b {
    @NonNull
    @Override
    public e a(Context context, h layout) {
        layout.c(R.color.dark_gray_text_color, android.R.color.white);
        return new f(context);
    }
}
