/*
 * Handles first-page and refresh replies for the home entry list. A page reply fills the host
 * list, hands it to the adapter, ends the refresh spinner and sets whether more pages exist. An
 * error or a plain success reply ends the refresh and puts the loading layout into status 3.
 */
package com.melveren.cm.activity.home;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

import java.util.List;

class DynamicListCallback extends SimpleCallback<DynamicListEntity> {
    final HomeFragment host;

    DynamicListCallback(HomeFragment home) {
        host = home;
    }

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(host.getActivity(), error.msg);
        host.loadingLayout.setStatus(3);
        host.recyclerView.refreshComplete();
    }

    @Override
    public void onSuccess(String resultString) {
        host.loadingLayout.setStatus(3);
        host.recyclerView.refreshComplete();
    }

    @Override
    public void onPageLoaded(int pageCount, List<DynamicListEntity> list) {
        host.loadingLayout.setStatus(0);

        // Only page 1 clears the list, so a refresh replaces the old entries and any other page
        // appends to them.
        if (host.pageIndex == 1) {
            host.dynamicList.clear();
        }
        host.dynamicList.addAll(list);
        host.dynamicAdapter.setData(host.dynamicList);
        host.recyclerView.refreshComplete();
        // Load-more is turned off once the current index reaches the page count, so page 3 of 3
        // gives no more.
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
