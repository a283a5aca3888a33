/*
 * Handles the report button by showing a report-done toast on click, with no other call made.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

class PetDetailsReportClickListener implements View.OnClickListener {

    private final PetDetailsActivity activity;

    PetDetailsReportClickListener(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(activity.activity, "举报成功");
    }

}
