/*
 * Holds the tabs in one horizontal LinearLayout inside the scroll view. setAdapter creates a tab
 * view per position, each with a click handler. setCurrentItem updates the selected state, applies
 * the optional transition and scrolls the chosen tab toward the centre. dispatchDraw paints the
 * optional slide bar over the tabs for currentItem.
 */
package com.melveren.cm.view.uiview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.melveren.cm.view.uiview.indicator.transition.ScrollIndicatorBuilder;
import com.melveren.cm.view.uiview.slidebar.SlideBar;

/**
 * A horizontally scrolling row of tabs with a bar under the selected one. A tab tap selects it and
 * reports it to the item select listener.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements TabIndicatorView {
    private final LinearLayout tabsLayout;
    private ScrollIndicatorBuilder transition;
    private SlideBar scrollBar;
    private OnItemSelectListener itemSelectListener;
    private int currentItem;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A tab row narrower than the view is stretched to fill it.
        setFillViewport(true);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    void setAdapter(IndicatorViewPagerHelper.IndicatorFragmentAdapter adapter) {
        tabsLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A null convertView is passed, so every call builds fresh tab views.
            View tab = adapter.getTabView(i, null, tabsLayout);
            tab.setOnClickListener(v -> {
                // The previous position is read before setCurrentItem overwrites it, so the
                // listener gets both.
                int pre = currentItem;
                setCurrentItem(position);
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(v, position, pre);
                }
            });
            tabsLayout.addView(tab);
        }
        // Keeps the current position within the new tab count; with no tabs it becomes 0.
        setCurrentItem(Math.min(currentItem, Math.max(0, adapter.getCount() - 1)));
    }

    void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            View tab = tabsLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (transition != null) {
                // Runs for every tab, so tabs that lose the selection are restyled too.
                transition.apply(tab, i == item);
            }
        }
        View selected = getItemView(item);
        if (selected != null) {
            // Posted so tab widths are known after layout. A 100 px tab at left 300 in a 400 px
            // view scrolls to 300 − 150 = 150, and smoothScrollTo clamps the target to the scroll
            // range.
            post(() -> smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0));
        }
        invalidate();
    }

    @Override
    public View getItemView(int position) {
        // An out-of-range position gives null, so setCurrentItem then marks no tab and does not
        // scroll.
        return position >= 0 && position < tabsLayout.getChildCount() ? tabsLayout.getChildAt(position) : null;
    }

    public void setOnTransitionListener(ScrollIndicatorBuilder transition) {
        this.transition = transition;
        // Applies the new transition to the tabs at once, rather than at the next selection.
        setCurrentItem(currentItem);
    }

    public void setScrollBar(SlideBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the bar on top of the tabs.
        super.dispatchDraw(canvas);
        if (scrollBar != null) {
            canvas.save();
            // Shifts the canvas to the tabs layout's left edge before the bar is drawn.
            canvas.translate(tabsLayout.getLeft(), 0);
            scrollBar.draw(canvas, currentItem, getHeight() - getPaddingBottom());
            canvas.restore();
        }
    }
}
