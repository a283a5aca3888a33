/*
 * Dialog click handler that only shows a report-success toast and sends no request.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

class ReportClickListener implements View.OnClickListener {
    final HomeFragment host;

    ReportClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(host.getActivity(), "举报成功");
    }
}
