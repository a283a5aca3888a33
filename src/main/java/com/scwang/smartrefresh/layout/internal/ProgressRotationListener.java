/*
 * Turns each animated value into ProgressDrawable's rotation and requests a redraw, tying the
 * animator's timing to what draw paints.
 */
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;

class ProgressRotationListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressDrawable drawable;

    ProgressRotationListener(ProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int rotation = (int) valueAnimator.getAnimatedValue();
        // Integer division floors to a multiple of 30, e.g. 47 becomes 30, so the spinner moves
        // one whole bar at a time.
        drawable.mProgressDegree = 30 * (rotation / 30);
        // Without this call, the new angle would only show on some unrelated redraw.
        drawable.invalidateSelf();
    }
}
