/*
 * Shows a fixed confirmation toast when the report button it is attached to is tapped.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

class ReportSuccessClickListener implements View.OnClickListener{
    final DynamicDetailsActivity activity;

    ReportSuccessClickListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a toast is shown; this handler sends no request.
        ToastUtils.showToast(activity.activity, "举报成功");
    }
}
