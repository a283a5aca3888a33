/*
 * Keeps the banner dots and auto-scroll in step with the banner ViewPager. On each page change it
 * maps the pager position onto the dot list and highlights that dot. It pauses auto-scroll while
 * the user drags and resumes it once the pager is idle.
 */
package com.melveren.cm.activity.home;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.melveren.cm.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment host;

    BannerPageChangeListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is wrapped onto the dot count, so position 7 with 3 dots gives dot 1;
        // with no dots it uses 0, because a modulo by zero would throw.
        int bannerPosition = host.bannerImages.size() > 0 ? position % host.bannerImages.size() : 0;

        host.selectedBannerPosition = bannerPosition;
        if (host.bannerImages.size() > 0) {
            // update selected dot
            for (int i = 0; i < host.bannerImages.size(); i++) {
                ImageView dot = host.bannerImages.get(i);
                // Every dot is reset first, so exactly one is highlighted afterwards.
                dot.setBackgroundResource(R.drawable.home_dot_trans_10);
            }
            ImageView current = host.bannerImages.get(bannerPosition);
            current.setBackgroundResource(R.drawable.home_dot_blue);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                host.bannerIndicator.stopAutoScroll();
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                host.bannerIndicator.startAutoScroll();
                break;
        }
    }
}
