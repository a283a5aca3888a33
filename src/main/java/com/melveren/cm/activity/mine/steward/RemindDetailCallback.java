/*
 * Result handler for the details request made in StewardAddWarnActivity.loadRemindDetail. It
 * writes into that activity's package-visible views and repeatLabels, which initViews has set up
 * before the request starts.
 */
package com.melveren.cm.activity.mine.steward;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.RemindDetailsEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

/**
 * Fills the details screen from one loaded reminder. A server or network error shows its message;
 * onComplete is ignored.
 */
class RemindDetailCallback extends SimpleCallback<RemindDetailsEntity> {
    final StewardAddWarnActivity activity;

    RemindDetailCallback(StewardAddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLoaded(RemindDetailsEntity remindItem) {
        try {
            activity.timeTextView.setText(remindItem.remind_time);
            activity.remarkEditText.setText(remindItem.mark);
            // Moves the cursor to the end of the loaded remark. A null mark throws here and is
            // caught below, so the repeat label stays unset.
            activity.remarkEditText.setSelection(remindItem.mark.length());
            // repeat_times codes "1" to "4" map to repeatLabels[0] to [3], the same 1-based
            // numbering RepeatSelectListener stores. For example, "3" shows repeatLabels[2]. Any
            // other value leaves the label unchanged.
            if ("1".equals(remindItem.repeat_times)) {
                activity.repetitionTextView.setText(activity.repeatLabels[0]);
            } else if ("2".equals(remindItem.repeat_times)) {
                activity.repetitionTextView.setText(activity.repeatLabels[1]);
            } else if ("3".equals(remindItem.repeat_times)) {
                activity.repetitionTextView.setText(activity.repeatLabels[2]);
            } else if ("4".equals(remindItem.repeat_times)) {
                activity.repetitionTextView.setText(activity.repeatLabels[3]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(ResultErrorEntity error) {
        ToastUtils.showToast(activity.activity, error.msg);
    }

    /**
     * Reached only when the request fails before an answer, such as on a network error.
     */
    @Override
    public void onSuccess(String msg) {
        ToastUtils.showToast(activity.activity, msg);
    }
}
