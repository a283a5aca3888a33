/*
 * Restyles the tab titles of TabHomeActivity when its pager selects a new page. It logs the
 * "recommend" event, sets every title to normal weight and bolds the one at the new position, the
 * same steps updateTabStyles runs on a tab tap.
 */
package com.melveren.cm.activity;

import android.graphics.Typeface;

import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.uiview.indicator.IndicatorViewPagerHelper;
import com.melveren.cm.view.uiview.indicator.TabIndicatorView;

class TabHomePageListener implements IndicatorViewPagerHelper.OnPageSelectedListener {
    final TabIndicatorView tv;
    final TabHomeActivity activity;

    TabHomePageListener(TabHomeActivity tabHomeActivity, TabIndicatorView tv) {
        this.activity = tabHomeActivity;
        this.tv = tv;
    }

    @Override
    public void onPageSelected(int prePosition, int position) {
        EventTracker.onEvent("recommend");
        for (int i = 0; i < activity.classifyTitles.size(); i++) {
            AppUtils.getTabTextView(tv, i).setTypeface(Typeface.DEFAULT);
        }
        AppUtils.getTabTextView(tv, position).setTypeface(Typeface.DEFAULT_BOLD);
    }
}
