package com.melveren.cm.activity.mine;

import android.graphics.Typeface;

import com.melveren.cm.utils.StringUtils2;
import com.melveren.cm.view.uiview.indicator.IndicatorViewPagerHelper;
import com.melveren.cm.view.uiview.indicator.TabIndicatorView;

class TabChangeListener implements IndicatorViewPagerHelper.OnTabSelectListener {
    final MyCanActivity activity;
    final TabIndicatorView tabIndicator;

    TabChangeListener(MyCanActivity activity, TabIndicatorView tabIndicator) {
        this.activity = activity;
        this.tabIndicator = tabIndicator;
    }

    @Override // com.melveren.cm.view.uiview.indicator.IndicatorViewPagerHelper.OnTabSelectListener
    public void onTabSelected(int preSelect, int curSelect) {
        // Tab indices start at 0 but the fragment key starts at 1. Tab 0 refreshes "1" and tab 1
        // refreshes "2".
        this.activity.refreshCurrentFragment("" + (curSelect + 1));
        // All tabs are reset to normal weight before the selected one is made bold, so only one
        // tab is bold. tabTitles.size() must match the indicator's tab count.
        for (int i = 0; i < this.activity.tabTitles.size(); i++) {
            StringUtils2.getTabTextView(this.tabIndicator, i).setTypeface(Typeface.DEFAULT);
        }
        StringUtils2.getTabTextView(this.tabIndicator, curSelect).setTypeface(Typeface.DEFAULT_BOLD);
    }
}
