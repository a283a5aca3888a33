package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.AttentionEntity;
import app.api.service.entity.ResultErrorEntity;

import java.util.List;

/**
 * Every list result replaces attentions entirely rather than appending to it, whichever page was
 * requested.
 */
class AttentionListCallback extends SimpleCallback<AttentionEntity> {
    final MyAttentionActivity activity;

    AttentionListCallback(MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onComplete() {
    }

    /**
     * Error and plain success are handled the same way.
     */
    @Override // app.api.service.callback.SimpleCallback
    public void onError(ResultErrorEntity errorEntity) {
        this.activity.attentionList.refreshComplete();
        this.activity.loadingLayout.setStatus(3);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
        this.activity.attentionList.refreshComplete();
        this.activity.loadingLayout.setStatus(3);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onListLoaded(List<AttentionEntity> data) {
        this.activity.attentionList.refreshComplete();
        this.activity.loadingLayout.setStatus(0);
        this.activity.attentions.clear();
        this.activity.attentions.addAll(data);
        this.activity.adapter.setData(this.activity.attentions);
        if (data.size() < 0) {
            this.activity.attentionList.setNoMore(true);
        } else {
            this.activity.attentionList.setNoMore(false);
        }
    }
}
