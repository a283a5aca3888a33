/*
 * Load-more increments the activity's page before calling loadDynamicList for petId, so the load
 * runs with the next page number.
 */
package com.melveren.cm.activity.mine;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

class PetDetailsRefreshListener implements RecyclerLoadMoreListener {

    private final PetDetailsActivity activity;

    PetDetailsRefreshListener(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadDynamicList(activity.petId);
    }

}
