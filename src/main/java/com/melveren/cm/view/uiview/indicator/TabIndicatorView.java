/*
 * An interface for looking up tab views by position, plus a listener for tab selection.
 */
package com.melveren.cm.view.uiview.indicator;

import android.view.View;

/**
 * A row of tabs whose item views can be looked up by position.
 */
public interface TabIndicatorView {

    View getItemView(int position);

    interface OnItemSelectListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
