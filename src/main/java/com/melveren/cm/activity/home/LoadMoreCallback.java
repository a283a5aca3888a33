/*
 * Handles replies to the home list's load-more request. A page reply appends the entries, sets the
 * adapter data again and ends the load-more footer. It turns load-more off once the page index
 * reaches the page count, and errors toast the message and end the footer.
 */
package com.melveren.cm.activity.home;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

import java.util.List;

class LoadMoreCallback extends SimpleCallback<DynamicListEntity> {
    final HomeFragment host;

    LoadMoreCallback(HomeFragment home) {
        host = home;
    }

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(host.getActivity(), error.msg);
        host.recyclerView.loadMoreComplete();
    }

    @Override
    public void onSuccess(String resultString) {
        host.recyclerView.loadMoreComplete();
    }

    @Override
    public void onPageLoaded(int pageCount, List<DynamicListEntity> list) {
        // Nothing is cleared here, so each page's entries land after those already loaded.
        host.dynamicList.addAll(list);
        host.dynamicAdapter.setData(host.dynamicList);
        host.recyclerView.loadMoreComplete();
        // For example, page index 4 with a page count of 4 sets no more.
        if (host.pageIndex >= pageCount) {
            host.recyclerView.setNoMore(true);
        } else {
            host.recyclerView.setNoMore(false);
        }
    }

    @Override
    public void onComplete() {
    }
}
