/*
 * Paints one indicator bar beneath a tab of a TabIndicatorView. It looks the tab up by position on
 * every draw and sizes the drawable to it. The caller supplies the canvas and the bottom edge, so
 * draw belongs in the tab row's own drawing pass.
 */
package com.melveren.cm.view.uiview.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melveren.cm.view.uiview.indicator.TabIndicatorView;

/**
 * The bar drawn under the selected tab: the drawable at the given height, centred under the tab,
 * as wide as the drawable is (or a third of the tab when the drawable has no width).
 */
public class SlideBar {
    private final TabIndicatorView indicatorView;
    private final Drawable drawable;
    private final int height;

    public SlideBar(Context context, TabIndicatorView indicatorView, Drawable drawable, int height) {
        this.indicatorView = indicatorView;
        this.drawable = drawable;
        this.height = height;
    }

    /**
     * Draws under the tab at position, on the canvas of the tab row.
     */
    public void draw(Canvas canvas, int position, int bottom) {
        View itemView = indicatorView.getItemView(position);
        // Nothing is drawn for a position that has no tab view, or when no drawable was given.
        if (itemView == null || drawable == null) {
            return;
        }
        // Example: a drawable with no intrinsic width (0 or less) under a 300 px tab gives width
        // 100, and left is the tab's left + 100.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : itemView.getWidth() / 3;
        int left = itemView.getLeft() + (itemView.getWidth() - width) / 2;
        drawable.setBounds(left, bottom - height, left + width, bottom);
        drawable.draw(canvas);
    }
}
