// Stand-in for com.scwang.smartrefresh.layout.api.RefreshKernel (SmartRefreshLayout 1.x, unserved library): what
// a header may ask of its layout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;

/**
 * The library's RefreshKernel has many more methods than this one.
 */
public interface RefreshKernel {
    RefreshKernel requestDrawBackgroundForHeader(@ColorInt int backgroundColor);
}
