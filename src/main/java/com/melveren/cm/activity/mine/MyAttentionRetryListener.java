package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class MyAttentionRetryListener implements LoadingLayout.b {
    final MyAttentionActivity activity;

    MyAttentionRetryListener(MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override // com.melveren.cm.view.uiview.LoadingLayout.b
    public void a(View v) {
        this.activity.loadingLayout.a(4);
        this.activity.loadAttentions(this.activity.page, this.activity.pageSize);
    }
}
