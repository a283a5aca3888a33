/*
 * Handles a load-more page of collected posts. The rows are appended to collects, the adapter gets
 * the whole list, and the footer is released and told whether more pages exist. The error and
 * success hooks also end the load-more spinner, and an error shows the server's message.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

import java.util.List;

class MyCollectListCallback extends SimpleCallback<DynamicListEntity> {

    private final MyCollectActivity activity;

    MyCollectListCallback(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResultErrorEntity errorEntity) {
        ToastUtils.showToast(activity.activity,errorEntity.msg);
        activity.collectList.loadMoreComplete();
    }

    @Override
    public void onSuccess(String msg) {
        activity.collectList.loadMoreComplete();
    }

    @Override
    public void onPageLoaded(int pageCount, List<DynamicListEntity> items) {
        activity.collects.addAll(items);
        activity.adapter.setData(activity.collects);
        activity.collectList.loadMoreComplete();
        // With page 3 and pageCount 3, load-more stops; with page 2 of 3, it stays on.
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
