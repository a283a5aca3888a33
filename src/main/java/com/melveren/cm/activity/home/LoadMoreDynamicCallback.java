/*
 * Appends the next page of feed items to the host's list. It ends the recycler's load-more state
 * on error, on plain success and after a page loads; on error it also shows the server message.
 */
package com.melveren.cm.activity.home;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

import java.util.List;

class LoadMoreDynamicCallback extends SimpleCallback<DynamicListEntity> {
    final RecommendFragment host;

    LoadMoreDynamicCallback(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(host.getActivity(), error.msg);
        host.recyclerView.loadMoreComplete();
    }

    @Override
    public void onSuccess(String message) {
        host.recyclerView.loadMoreComplete();
    }

    @Override
    public void onPageLoaded(int totalPages, List<DynamicListEntity> list) {
        // Items are appended without clearing, and the whole list is then handed to the adapter
        // again.
        host.dynamicList.addAll(list);
        host.dynamicAdapter.setData(host.dynamicList);
        host.recyclerView.loadMoreComplete();
        // No-more is set once pageIndex has reached totalPages: pageIndex 3 with 3 total pages
        // sets it, and pageIndex 2 clears it. pageIndex is not advanced here.
        if (host.pageIndex >= totalPages) {
            host.recyclerView.setNoMore(true);
        } else {
            host.recyclerView.setNoMore(false);
        }
    }
}
