package com.scwang.smartrefresh.layout.c;

import android.animation.ValueAnimator;

class b implements ValueAnimator.AnimatorUpdateListener {
    final a_2 a;

    b(a_2 loadingDrawable) {
        a = loadingDrawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int rotation = (int) valueAnimator.getAnimatedValue();
        // Integer division floors to a multiple of 30, e.g. 47 becomes 30, so the spinner moves
        // one whole bar at a time.
        a.a = 30 * (rotation / 30);
        a.invalidateSelf();
    }
}
