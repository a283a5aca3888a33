/*
 * Receives one page of log entries for MyCanFragment, merges it into the fragment's logs list and
 * then hands that list to the adapter. The page number is fixed when the callback is built, so
 * each request carries its own page instead of reading shared state. Error and raw-success replies
 * leave the list untouched.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.CanGainLogEntity;
import app.api.service.entity.ResultErrorEntity;

import java.util.List;

class CanLogCallback extends SimpleCallback<CanGainLogEntity> {
    final int page;
    final MyCanFragment fragment;

    CanLogCallback(MyCanFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onComplete() {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onError(ResultErrorEntity errorEntity) {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onListLoaded(List<CanGainLogEntity> data) {
        // Page 1 replaces the earlier rows so that a reload does not duplicate them.
        if (this.page == 1) {
            this.fragment.logs.clear();
        }
        this.fragment.logs.addAll(data);
        // A page shorter than 20 is the last one: paging ends there.
        if (data.size() < 20) {
            this.fragment.list.setNoMore(true);
        } else {
            this.fragment.list.setNoMore(false);
        }
        this.fragment.adapter.setData(this.fragment.logs);
    }
}
