/*
 * Connects a ScrollIndicatorView and a ViewPager in both directions. The constructor registers a
 * tab-select listener that moves the pager without animation, and a page-change listener that
 * marks the tab and reports the previous and new positions. setAdapter hands one
 * IndicatorFragmentAdapter to both views, so the tabs and the pages share a count.
 */
package com.melveren.cm.view.uiview.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melveren.cm.view.uiview.viewpager.ConflictViewPager;

/**
 * Ties a tab indicator to a ViewPager of fragments: the adapter gives both the tabs and the pages,
 * a tab tap turns the pager and a page change selects the tab.
 */
public class IndicatorViewPagerHelper {

    public interface OnPageSelectedListener {
        void onPageSelected(int prePosition, int position);
    }

    /**
     * Tabs and fragment pages for one indicator and pager.
     */
    public abstract static class IndicatorFragmentAdapter {
        /**
         * Wraps the abstract methods, so the pager asks the subclass for getFragment and getCount.
         * FragmentPagerAdapter keeps the fragments it has made in the FragmentManager and calls
         * getItem only for positions it has none for.
         */
        final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragment(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getTabView(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragment(int position);
    }

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private OnPageSelectedListener pageSelectedListener;
    /**
     * The last page reported to onPageSelected. It starts at 0, so the first report gives 0 as the
     * previous position.
     */
    private int currentPosition;

    public IndicatorViewPagerHelper(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        // A tab tap already marks the tab; the page change that follows marks it again, which
        // changes nothing.
        indicatorView.setOnItemSelectListener((view, select, preSelect) -> viewPager.setCurrentItem(select, false));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int pre = currentPosition;
                // Saved before the listener runs, so the listener gets the page left as well as
                // the new one.
                currentPosition = position;
                indicatorView.setCurrentItem(position);
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(pre, position);
                }
            }
        });
    }

    public TabIndicatorView getIndicatorView() {
        return indicatorView;
    }

    public void setAdapter(IndicatorFragmentAdapter adapter) {
        // The pager gets its adapter first; the indicator then builds its tabs from the same
        // adapter.
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.setAdapter(adapter);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        // Sets both views itself rather than relying only on the page-change listener.
        indicatorView.setCurrentItem(item);
    }

    /**
     * Whether the pages follow a swipe; off means the tabs alone change them.
     */
    public void setPageScrollEnabled(boolean enabled) {
        // Any other ViewPager ignores this call and keeps swiping.
        if (viewPager instanceof ConflictViewPager) {
            ((ConflictViewPager) viewPager).setScrollEnabled(enabled);
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }
}
