/*
 * Forwards a tap on a banner page to the BannerPagerAdapter's listener, along with the page
 * position fixed when this listener was created.
 */
package app.api.service.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
