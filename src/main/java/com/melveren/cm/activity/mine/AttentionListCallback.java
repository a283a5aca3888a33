/*
 * Handles the reply to a paged load of the attention list and writes straight into
 * MyAttentionActivity's fields. Every outcome stops the list's refresh indicator. A loaded list
 * fills or extends the activity's attentions list, passes it to the adapter and sets the load-more
 * flag from the page size. An error switches the loading layout to its error status.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.AttentionEntity;
import app.api.service.entity.ResultErrorEntity;

import java.util.List;

import com.melveren.cm.view.uiview.LoadingLayout;

/**
 * Page 1 replaces attentions; a later page is appended to it.
 */
class AttentionListCallback extends SimpleCallback<AttentionEntity> {
    final MyAttentionActivity activity;

    AttentionListCallback(MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onComplete() {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onError(ResultErrorEntity errorEntity) {
        this.activity.attentionList.refreshComplete();
        this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
        this.activity.attentionList.refreshComplete();
        this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onListLoaded(List<AttentionEntity> data) {
        this.activity.attentionList.refreshComplete();
        this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
        // page is read from the activity when the reply arrives, so it must still hold the page
        // that was requested.
        if (this.activity.page == 1) {
            this.activity.attentions.clear();
        }
        this.activity.attentions.addAll(data);
        this.activity.adapter.setData(this.activity.attentions);
        // A page with fewer rows than pageSize ends paging. With pageSize 10, a reply of 7 sets
        // no-more, while a reply of 10 keeps load-more enabled.
        if (data.size() < this.activity.pageSize) {
            this.activity.attentionList.setNoMore(true);
        } else {
            this.activity.attentionList.setNoMore(false);
        }
    }
}
