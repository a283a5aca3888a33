/*
 * Shows a fixed toast when delete is chosen in the moment details comment menu.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;

import com.melveren.cm.utils.ToastUtils;

class DynamicDetailsDeleteClickListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;

    DynamicDetailsDeleteClickListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No delete request is made here; the tap only shows the fixed text.
        ToastUtils.showToast(activity.activity, "删除");
    }
}
