/*
 * Handles taps on a banner page by logging an analytics event numbered from one, so the first
 * banner sends recommend_banner_1.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import app.api.service.adapter.BannerPagerAdapter;

import com.melveren.cm.utils.EventTracker;

class BannerItemClickListener implements BannerPagerAdapter.BannerClickListener {
    final HomeFragment host;

    BannerItemClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onItemClick(View view, int position) {
        EventTracker.onEvent("recommend_banner_" + (position + 1));
        position = position % host.banners.size();
    }
}
