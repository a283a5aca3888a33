// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x, unserved library): the
// layout as its header creator sees it.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

/**
 * The library's RefreshLayout has many more setters than this one.
 */
public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
