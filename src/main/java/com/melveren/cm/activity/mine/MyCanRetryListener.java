package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.view.uiview.LoadingLayout;

class MyCanRetryListener implements LoadingLayout.b {
    final MyCanActivity activity;

    MyCanRetryListener(MyCanActivity activity) {
        this.activity = activity;
    }

    @Override // com.melveren.cm.view.uiview.LoadingLayout.b
    public void a(View v) {
        this.activity.subscribeGlobalMonitor();
    }
}
