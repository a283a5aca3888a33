// Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader (SmartRefreshLayout 1.x, unserved library):
// the header that the app's default header creator makes. No SmartRefreshLayout is ever shown in this app, so it
// is the library's plain header wrapper (RefreshHeaderWrapper) around an empty view.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;

/**
 * The library's ClassicsHeader shows an arrow, a progress icon and status text; this one shows
 * nothing.
 */
public class ClassicsHeader extends RefreshHeaderWrapper {

    public ClassicsHeader(Context context) {
        super(new View(context));
    }
}
