/*
 * Adds nothing to XRecyclerView. The three constructors let the view be built in code or inflated
 * from layout XML, with or without a default style.
 */
package com.melveren.cm.view.xrecylerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home feeds' list; it behaves as an {@link XRecyclerView}.
 */
public class HomeRecyclerView extends XRecyclerView {

    public HomeRecyclerView(Context context) {
        super(context);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
