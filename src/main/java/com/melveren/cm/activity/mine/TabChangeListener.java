/*
 * Reacts to a tab change on MyCanActivity. It asks the activity to refresh the fragment for the
 * newly selected index, then resets every tab title to the normal typeface and makes the selected
 * one bold.
 */
package com.melveren.cm.activity.mine;

import android.graphics.Typeface;

import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.uiview.indicator.IndicatorViewPagerHelper;
import com.melveren.cm.view.uiview.indicator.TabIndicatorView;

class TabChangeListener implements IndicatorViewPagerHelper.OnPageSelectedListener {
    final MyCanActivity activity;
    final TabIndicatorView tabIndicator;

    TabChangeListener(MyCanActivity activity, TabIndicatorView tabIndicator) {
        this.activity = activity;
        this.tabIndicator = tabIndicator;
    }

    @Override // com.melveren.cm.view.uiview.indicator.IndicatorViewPagerHelper.OnPageSelectedListener
    public void onPageSelected(int preSelect, int curSelect) {
        // Tab indices match the fragments' "type" arguments: tab 0 refreshes "0" and tab 1
        // refreshes "1".
        this.activity.refreshCurrentFragment("" + curSelect);
        // Resetting all tabs, not only preSelect, keeps exactly one title bold even if several
        // were bold before.
        for (int i = 0; i < this.activity.tabTitles.size(); i++) {
            AppUtils.getTabTextView(this.tabIndicator, i).setTypeface(Typeface.DEFAULT);
        }
        AppUtils.getTabTextView(this.tabIndicator, curSelect).setTypeface(Typeface.DEFAULT_BOLD);
    }
}
