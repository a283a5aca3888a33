/*
 * Click handler that only shows a report-success toast through the host's activity; it sends no
 * request.
 */
package com.melveren.cm.activity.home;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

class ReportSuccessClickListener implements View.OnClickListener {
    final RecommendFragment host;

    ReportSuccessClickListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(host.getActivity(), "举报成功");
    }
}
