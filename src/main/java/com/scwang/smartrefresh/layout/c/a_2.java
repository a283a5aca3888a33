package com.scwang.smartrefresh.layout.c;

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
public class a_2 extends Drawable implements Animatable {
    int a = 0;
    private Paint d;
    private Path c = new Path();
    private ValueAnimator b;

    public a_2() {
        d = new Paint();
        d.setStyle(Paint.Style.FILL);//实心
        d.setAntiAlias(true);// 设置画笔的锯齿效果
        d.setColor(0xffaaaaaa);
        a();
    }

    public void a(int color){
        d.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        int W = bounds.width();
        int H = bounds.height();

        canvas.save();
        // Rotates the whole spinner by a, which the listener always snaps to a multiple of 30.
        canvas.rotate(a, W / 2, H / 2);
        // Bar half-thickness is 1/20 of the width and at least 1 px. For example, W=100 gives 5,
        // and each bar spans x 70..100 with rounded ends.
        int strokeWidth = Math.max(1,W / 20);

        for (int i = 0; i < 12; i++) {
            c.reset();
            c.addCircle(W - strokeWidth, H / 2, strokeWidth, Path.Direction.CW);
            c.addRect(W - strokeWidth * 5, H / 2 - strokeWidth, W - strokeWidth, H / 2 + strokeWidth, Path.Direction.CW);
            c.addCircle(W - strokeWidth * 5, H / 2, strokeWidth, Path.Direction.CW);
            // Opacity rises by 17 per bar, starting at 85 for the first bar.
            int alpha = 17 * (i + 5);
            d.setAlpha(alpha);
            // Rotations accumulate within this save/restore, so each bar lands 30 degrees past the
            // previous one. 12 bars times 30 degrees makes a full turn.
            canvas.rotate(30, W / 2, H / 2);
            canvas.drawPath(c, d);
        }

        // Restores the canvas so the 12 rotations plus a do not leak into later drawing.
        canvas.restore();

    }

    @Override
    public void setAlpha(int alpha) {
        d.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        d.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    private void a() {
        // Runs linearly from 30 to 3600 over 10 s and restarts forever, which is about 357 degrees
        // per second.
        b = ValueAnimator.ofInt(30, 3600);
        b.addUpdateListener(new b(this));
        b.setDuration(10000);
        b.setInterpolator(new LinearInterpolator());
        b.setRepeatCount(ValueAnimator.INFINITE);
        b.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void start() {
        // The guard stops start() from restarting an animator that is already running.
        if (!b.isRunning()) {
            b.start();
        }
    }

    @Override
    public void stop() {
        if (b.isRunning()) {
            b.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return b.isRunning();
    }
}
