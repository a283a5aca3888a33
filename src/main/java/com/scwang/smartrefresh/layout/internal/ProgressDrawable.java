/*
 * Spinner drawable that renders 12 rounded bars of rising opacity inside its bounds and turns them
 * with an endlessly repeating ValueAnimator. ProgressRotationListener writes mProgressDegree and
 * invalidates the drawable, and draw reads that field each frame. The spinner therefore turns only
 * between start and stop, and only while the drawable has a callback to redraw it.
 */
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.animation.LinearInterpolator;

/**
 * Draws 12 bars spaced 30 degrees apart around the centre. The animator turns the whole spinner in
 * 30-degree ticks.
 */
public class ProgressDrawable extends Drawable implements Animatable {
    /**
     * Current spinner angle in degrees, package-visible so the listener can write it. 0 draws the
     * resting pose.
     */
    int mProgressDegree = 0;
    private Paint mPaint;
    /**
     * Reused for every bar and frame, and reset before each bar so only that bar's shapes are
     * drawn.
     */
    private Path mPath = new Path();
    private ValueAnimator mValueAnimator;

    public ProgressDrawable() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);//实心
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint.setColor(0xffaaaaaa);
        setupAnimators();
    }

    /**
     * Sets the bars' colour. draw replaces its alpha per bar, so only the RGB part shows.
     */
    public void setColor(int color){
        mPaint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        int W = bounds.width();
        int H = bounds.height();

        canvas.save();
        // Rotates the whole spinner by mProgressDegree, which the listener always snaps to a
        // multiple of 30.
        canvas.rotate(mProgressDegree, W / 2, H / 2);
        // Bar half-thickness is 1/20 of the width and at least 1 px. For example, W=100 gives 5,
        // and each bar spans x 70..100 with rounded ends.
        int strokeWidth = Math.max(1,W / 20);

        for (int i = 0; i < 12; i++) {
            mPath.reset();
            // Each bar is a horizontal capsule at mid-height along the right edge: a circle at
            // each end joined by a rectangle twice the half-thickness tall.
            mPath.addCircle(W - strokeWidth, H / 2, strokeWidth, Path.Direction.CW);
            mPath.addRect(W - strokeWidth * 5, H / 2 - strokeWidth, W - strokeWidth, H / 2 + strokeWidth, Path.Direction.CW);
            mPath.addCircle(W - strokeWidth * 5, H / 2, strokeWidth, Path.Direction.CW);
            // Opacity rises by 17 per bar, starting at 85 for the first bar.
            int alpha = 17 * (i + 5);
            mPaint.setAlpha(alpha);
            // Rotations accumulate within this save/restore, so each bar lands 30 degrees past the
            // previous one. 12 bars times 30 degrees makes a full turn.
            canvas.rotate(30, W / 2, H / 2);
            canvas.drawPath(mPath, mPaint);
        }

        // Restores the canvas so the 12 rotations plus mProgressDegree do not leak into later
        // drawing.
        canvas.restore();

    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the bars are drawn with partial alpha.
        return PixelFormat.TRANSLUCENT;
    }


    private void setupAnimators() {
        // Runs linearly from 30 to 3600 over 10 s and restarts forever, which is about 357 degrees
        // per second.
        mValueAnimator = ValueAnimator.ofInt(30, 3600);
        mValueAnimator.addUpdateListener(new ProgressRotationListener(this));
        mValueAnimator.setDuration(10000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void start() {
        // The guard stops start() from restarting an animator that is already running.
        if (!mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mValueAnimator.isRunning()) {
            // Cancelling leaves mProgressDegree at its last value, so a stopped spinner holds its
            // last pose.
            mValueAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mValueAnimator.isRunning();
    }
}
