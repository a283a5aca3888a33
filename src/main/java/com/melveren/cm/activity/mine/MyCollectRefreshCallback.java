/*
 * Handles the refresh result for collected posts and moves the loading layout between its content
 * and error states. Each of onError, onSuccess and onPageLoaded ends the list's refresh spinner.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.uiview.LoadingLayout;

import java.util.List;

class MyCollectRefreshCallback extends SimpleCallback<DynamicListEntity> {

    private final MyCollectActivity activity;

    MyCollectRefreshCallback(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
        ToastUtils.showToast(activity.activity, errorEntity.msg);
        activity.collectList.refreshComplete();
    }

    @Override
    public void onSuccess(String msg) {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
        activity.collectList.refreshComplete();
    }

    @Override
    public void onPageLoaded(int pageCount, List<DynamicListEntity> items) {
        // The content state is set before the rows are added, so an empty page still shows the
        // content view.
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
        // Only page 1 clears collects, so a result for a later page is appended to the rows
        // already shown.
        if (activity.page == 1) {
            activity.collects.clear();
        }
        activity.collects.addAll(items);
        activity.adapter.setData(activity.collects);
        activity.collectList.refreshComplete();
        // Page 1 of pageCount 1 sets no-more, while page 1 of 4 leaves load-more on.
        if (activity.page >= pageCount) {
            activity.collectList.setNoMore(true);
        } else {
            activity.collectList.setNoMore(false);
        }
    }

    @Override
    public void onComplete() {
    }

}
