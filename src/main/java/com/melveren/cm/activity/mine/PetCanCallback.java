/*
 * Fills PetDetailsActivity's can panel from a value pair delivered through onPairLoaded: the can
 * count label, the remaining-grams label and an animated progress bar. Error, success and
 * completion do nothing.
 */
package com.melveren.cm.activity.mine;

import android.annotation.SuppressLint;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;

class PetCanCallback extends SimpleCallback<String> {
    final PetDetailsActivity activity;

    PetCanCallback(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onPairLoaded(String total, String given) {
        // A non-numeric total stops everything here. A non-numeric given leaves canCount and
        // both labels updated but skips the animation.
        try {
            // total must parse as an int. For example, "3" sets canCount to 3 and the label to " X
            // 3", while "3.5" throws and leaves everything unchanged.
            activity.canCount = Integer.parseInt(total);
            activity.canNumView.setText(" X " + total);
            activity.gapNumView.setText("还差" + given + "g粮食即可获得1个罐头");
            // Progress is the share of 1000 g already fed, in percent: given 250 gives (1000 -
            // 250) / 10 = 75.
            activity.progressValue = (1000.0F - Float.parseFloat(given)) / 10.0F;
            // The animation always starts from 0, so each reload replays the bar from empty up to
            // progressValue.
            activity.animateProgress(0.0F, activity.progressValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ResultErrorEntity err) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(String msg) {
    }
}
