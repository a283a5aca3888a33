package com.melveren.cm.activity.home;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

class ReportSuccessClickListener implements View.OnClickListener {
    final DynamicFeedFragment host;

    ReportSuccessClickListener(DynamicFeedFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Only shows a toast; no request is sent from this listener.
        ToastUtils.show(host.getActivity(), "举报成功");
    }
}
