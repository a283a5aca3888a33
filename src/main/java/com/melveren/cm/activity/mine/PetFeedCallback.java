/*
 * Callback for a feed request on the pet details screen. The loaded item, the grams fed as a
 * String, moves the feed progress toward the next can, updates the gap and can-count labels, and
 * animates the bar from the old value to the new one. An error shows the server's message as a
 * toast.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;

class PetFeedCallback extends SimpleCallback {
    final PetDetailsActivity activity;

    PetFeedCallback(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLoaded(Object obj) {
        // A non-String item throws ClassCastException here, before updateFeedProgress's try block
        // can catch anything.
        updateFeedProgress((String)obj);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ResultErrorEntity err) {
        ToastUtils.showToast(activity.activity, err.msg);
    }

    @Override
    public void onSuccess(String msg) {
    }

    public void updateFeedProgress(String grams) {
        // A non-numeric grams value leaves the labels and the bar untouched.
        try {
            // Grams become progress units by dividing by 10. With progressValue 75 and grams 50,
            // newValue is 80.
            float newValue = activity.progressValue + Float.parseFloat(grams) / 10.0F;
            // 100 progress units make one can, or 1000 grams. The sums are floats, so the labels
            // read like "还差200.0g" rather than "200g".
            if (newValue < 100.0F) {
                // The gap is 1000 - 10 * newValue grams: newValue 80 shows 200.
                activity.gapNumView.setText("还差" + (1000.0F - 10.0F * newValue) + "g粮食即可获得1个罐头");
            } else {
                // The counter shows canCount + 1, but canCount itself is not changed.
                // The grams past 1000 count toward the next can: newValue 105 shows 950.
                activity.canNumView.setText(" X " + (activity.canCount + 1));
                activity.gapNumView.setText("还差" + (2000.0F - 10.0F * newValue) + "g粮食即可获得1个罐头");
            }
            // The animation starts from progressValue, which is not updated here. A second call
            // therefore starts from the same base.
            activity.animateProgress(activity.progressValue, newValue);
        } catch (NumberFormatException e) {
            // The stack trace is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }
}
