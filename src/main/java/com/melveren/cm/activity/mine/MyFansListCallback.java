/*
 * Handles each fans list response for MyFansActivity, for refresh and load-more alike. Each of its
 * three result hooks ends both spinners and then either shows rows or switches the loading layout.
 * New rows are merged with the adapter's current rows by page number, and the merged count decides
 * whether paging is over.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.AttentionEntity;
import app.api.service.entity.ResultErrorEntity;

import java.util.List;

import com.melveren.cm.view.uiview.LoadingLayout;

class MyFansListCallback extends SimpleCallback<AttentionEntity> {

    private final MyFansActivity activity;

    MyFansListCallback(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResultErrorEntity errorEntity) {
        activity.fansList.refreshComplete();
        activity.fansList.loadMoreComplete();
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    public void onSuccess(String msg) {
        activity.fansList.refreshComplete();
        activity.fansList.loadMoreComplete();
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    public void onListLoaded(List<AttentionEntity> items) {
        activity.fansList.refreshComplete();
        activity.fansList.loadMoreComplete();
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);

        // Page 1 replaces the rows shown before; a later page is added below them.
        if (activity.page > 1) {
            // The old rows are inserted at the front of the received list itself, so the adapter
            // gets one combined list in display order.
            items.addAll(0, activity.adapter.items);
        }
        activity.adapter.setData(items);

        // With page 2, pageSize 10 and a merged count of 15, 15 < 20 sets no-more, while a count
        // of 20 keeps load-more on.
        if (items.size() > 0) {
            // Fewer rows than the pages asked for means the last page has come.
            activity.fansList.setNoMore(items.size() < activity.page * activity.pageSize);
        } else {
            // An empty merged list sets empty type 1 on the loading layout and leaves load-more
            // enabled.
            activity.loadingLayout.setEmptyType(1);
            activity.fansList.setNoMore(false);
        }
    }

    @Override
    public void onComplete() {
    }

}
