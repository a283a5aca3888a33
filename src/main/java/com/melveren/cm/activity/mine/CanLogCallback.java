package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.CanGianLogEntity;
import app.api.service.entity.ResultErrorEntity;

import java.util.List;

class CanLogCallback extends SimpleCallback<CanGianLogEntity> {
    final int page;
    final MyCanFragment fragment;

    CanLogCallback(MyCanFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onComplete() {
    }

    /**
     * Errors and plain success leave the list untouched.
     */
    @Override // app.api.service.callback.SimpleCallback
    public void onError(ResultErrorEntity errorEntity) {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onListLoaded(List<CanGianLogEntity> data) {
        if (this.page == 1) {
            this.fragment.logs.clear();
        }
        this.fragment.logs.addAll(data);
        // A non-empty page passes true to list.a, and an empty page passes false.
        if (data.size() > 0) {
            this.fragment.list.a(true);
        } else {
            this.fragment.list.a(false);
        }
        this.fragment.adapter.refreshData(this.fragment.logs);
    }
}
