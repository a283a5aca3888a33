/*
 * Reacts to a page change in the activity's ViewPager. It informs the optional ImageBrowser
 * position listener, points the newly current ImageDetailFragment at its image and at the shared
 * pager, then updates the "current of total" indicator text.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.support.v4.view.ViewPager;

import com.melveren.cm.R;
import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
     final ImagePagerActivity activity;

    PagerPageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (ImageBrowser.getPositionListener() != null) {
            ImageBrowser.getPositionListener().onPositionChanged(position);
        }
        // Reads the pager's current item instead of the callback's position, and casts the adapter
        // item to ImageDetailFragment.
        ImageDetailFragment imageDetailFragment = (ImageDetailFragment) activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem());
        imageDetailFragment.switchToImage(activity.viewPager.getCurrentItem());
        imageDetailFragment.setPager(activity.viewPager);
        // The indicator is 1-based. For example, the third of five pages has current item 2, so
        // the format receives 3 and 5.
        String text = activity.getString(R.string.viewpager_indicator,
                activity.viewPager.getCurrentItem() + 1, activity.viewPager.getAdapter().getCount());
        activity.indicatorText.setText(text);
    }
}
