/*
 * Forwards each animation frame's value to the detail screen's bottom progress view.
 */
package com.melveren.cm.activity.mine;

import android.animation.ValueAnimator;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PetDetailsActivity activity;

    ProgressAnimationListener(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, as a ValueAnimator.ofFloat gives; any other type
        // throws ClassCastException.
        float val = ((Float) animation.getAnimatedValue()).floatValue();
        activity.bottomProView.setProgress(val);
    }
}
