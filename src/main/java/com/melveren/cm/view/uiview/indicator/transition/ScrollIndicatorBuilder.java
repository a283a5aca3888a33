/*
 * Holds the text colour and size for selected and unselected tabs and applies one of the two pairs
 * to a tab view on request. Callers set values through the chained setters, then call apply for
 * each tab whenever the selection changes. The tab's text is found by a depth-first walk of the
 * view tree.
 */
package com.melveren.cm.view.uiview.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text colour and size of the selected and unselected tabs. A tab's text is the tab view itself
 * when it is a TextView, otherwise the first TextView inside it.
 */
public class ScrollIndicatorBuilder {
    /**
     * Defaults are opaque black against grey, and 16 sp against 14 sp. They are used until
     * setColor or setSize is called.
     */
    private int selectColor = 0xFF000000;
    private int unSelectColor = 0xFF999999;
    private float selectSize = 16f;
    private float unSelectSize = 14f;

    public ScrollIndicatorBuilder setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /**
     * Sizes in sp.
     */
    public ScrollIndicatorBuilder setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    public void apply(View tabView, boolean selected) {
        TextView textView = findTextView(tabView);
        // A tab with no TextView anywhere inside it is left untouched.
        if (textView != null) {
            textView.setTextColor(selected ? selectColor : unSelectColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unSelectSize);
        }
    }

    /**
     * Searches depth first in child order, and the first TextView met wins. A label nested in an
     * earlier child therefore beats a TextView that is a direct but later child.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
