/*
 * Drives automatic paging of a ViewPager with a self-reposting Runnable on a main-thread Handler.
 * startAutoScroll schedules the first turn, and each run advances one page and schedules the next.
 * reset or stopAutoScroll remove the pending run, which ends the loop.
 */
package com.melveren.cm.view;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * Turns a banner pager to its next page every few seconds while auto-scroll is on.
 */
public class BannerIndicator {
    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With no adapter or only one page nothing moves, but the run still reschedules
            // itself, so paging starts once more pages appear.
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerIndicator(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Drops any pending page turn, as after new banners are set.
     */
    public void reset() {
        handler.removeCallbacks(nextPage);
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from running two loops at once.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, INTERVAL);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(nextPage);
    }
}
