/*
 * Paging callback for PetDetailsActivity. It reads activity.page to decide whether a loaded page
 * replaces or extends dynamicList, then drives the loadingLayout status, the recycler view's
 * load-more and no-more flags, and the adapter. The activity must set page before each request,
 * since this callback never changes it.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.ResultErrorEntity;

import java.util.List;

import com.melveren.cm.view.uiview.LoadingLayout;

/**
 * Loads the pet's posts page by page and shows them in the details list.
 */
class PetDetailsDynamicListCallback extends SimpleCallback<DynamicListEntity> {

    private final PetDetailsActivity activity;

    PetDetailsDynamicListCallback(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResultErrorEntity errorEntity) {
        // On error the list is reset before ending load-more, and status 3 is shown.
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
        activity.recyclerView.reset();
        activity.recyclerView.loadMoreComplete();
    }

    @Override
    public void onSuccess(String msg) {
        // A success message that comes without a page is handled like an error: the error status
        // is shown and the list is reset.
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
        activity.recyclerView.reset();
        activity.recyclerView.loadMoreComplete();
    }

    @Override
    public void onPageLoaded(int pageCount, List<DynamicListEntity> items) {
        // The content status and loadMoreComplete are applied before the list changes, even when
        // the page is empty.
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
        activity.recyclerView.loadMoreComplete();
        // Page 1 replaces the list; later pages append to it.
        if (activity.page == 1) {
            activity.dynamicList.clear();
            // An empty first page leaves dynamicList cleared, so the adapter receives an empty
            // list, and setNoMore(true) follows because 0 < 20.
            if (items.size() > 0) {
                activity.dynamicList.addAll(items);
            }
            // A page shorter than 20 is the last: 20 items leave paging open, 7 end it.
            if (items.size() < 20) {
                activity.recyclerView.setNoMore(true);
            } else {
                activity.recyclerView.setNoMore(false);
            }
        } else {
            activity.dynamicList.addAll(items);
            if (items.size() < 20) {
                activity.recyclerView.setNoMore(true);
            } else {
                activity.recyclerView.setNoMore(false);
            }
        }
        // The adapter is updated once, after either branch has changed dynamicList.
        activity.listAdapter.setData(activity.dynamicList);
    }

    @Override
    public void onComplete() {
    }

}
