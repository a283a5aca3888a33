/*
 * Receives the home banner list from the network and copies it into the host fragment's banner
 * list. It then refreshes the pager adapter, the dot indicators and the banner container's
 * visibility, reading and writing the host's fields directly. Its error, success and complete
 * hooks do nothing.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import app.api.net.ApiConfig;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.HomeBannerListEntity;
import app.api.service.entity.ResultErrorEntity;

import java.util.ArrayList;
import java.util.List;

class BannerCallback extends SimpleCallback<HomeBannerListEntity> {
    final HomeFragment host;

    BannerCallback(HomeFragment home) {
        host = home;
    }

    @Override
    public void onListLoaded(List<HomeBannerListEntity> t) {
        // An empty list is ignored, so an empty reply keeps whatever banners were already shown.
        if (t.size() > 0) {
            host.banners.clear();
            host.banners.addAll(t);
            host.bannerAdapter.notifyDataSetChanged();
            // Redraws the dots for the position that was already selected, so the indicator keeps
            // the same index after the list is replaced.
            host.updateDots(host.selectedBannerPosition);
            host.updateBannerVisibility();
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < host.banners.size(); i++) {
                imgList.add(ApiConfig.currentRealm + host.banners.get(i).img);
            }
            // The banner area is shown only when there are banners and the host's switch equals
            // "1"; any other value, including null, hides it.
            if (host.banners.size() > 0 && "1".equals(host.bannerEnabled)) {
                host.bannerLayout.setVisibility(View.VISIBLE);
            } else {
                host.bannerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(ResultErrorEntity error) {

    }

    @Override
    public void onSuccess(String resultString) {

    }

    @Override
    public void onComplete() {

    }
}
