/*
 * Handles a reload of the feed. On data, it replaces or extends the host's list, hands it to the
 * adapter and ends the pull-to-refresh state. On error or plain success, it only switches the
 * loading layout and ends refresh, adding a toast on error.
 */
package com.melveren.cm.activity.home;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

import java.util.List;

class RefreshDynamicCallback extends SimpleCallback<DynamicListEntity> {
    final RecommendFragment host;

    RefreshDynamicCallback(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity error) {
        host.loadingLayout.setStatus(3);
        ToastUtils.showToast(host.getActivity(), error.msg);
        host.recyclerView.refreshComplete();
    }

    @Override
    public void onSuccess(String message) {
        host.loadingLayout.setStatus(3);
        host.recyclerView.refreshComplete();
    }

    @Override
    public void onPageLoaded(int totalPages, List<DynamicListEntity> list) {
        host.loadingLayout.setStatus(0);
        // The list is cleared only when pageIndex is 1, so page 1 replaces the items and any later
        // page appends to them.
        if (host.pageIndex == 1) {
            host.dynamicList.clear();
        }
        host.dynamicList.addAll(list);
        host.dynamicAdapter.setData(host.dynamicList);
        host.recyclerView.refreshComplete();
        // No-more is set once pageIndex reaches totalPages. A single-page result loaded with
        // pageIndex 1 sets it at once.
        if (host.pageIndex >= totalPages) {
            host.recyclerView.setNoMore(true);
        } else {
            host.recyclerView.setNoMore(false);
        }
    }
}
