/*
 * Shows the progres drawable turning in fixed steps for as long as the view is attached to a
 * window. PictureSpinView and SpinTask share three package-private fields: angle holds the current
 * rotation, spinDelay the pause between steps, and attached whether the loop may continue.
 * Attaching posts one SpinTask. Each run of that task changes angle and invalidates, and onDraw
 * rotates the canvas by angle about the view's centre before ImageView draws the image.
 */
package com.melveren.cm.picturebrowse.viewdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melveren.cm.R;

/**
 * 旋转的加载图标
 */

@SuppressLint("AppCompatCustomView")
public class PictureSpinView extends ImageView {

    int spinDelay;
    float angle;
    boolean attached;
    private Runnable spinTask;

    public PictureSpinView(Context context) {
        super(context);
        initSpin();
    }

    public PictureSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpin();
    }

    /**
     * 初始化进度条
     */
    private void initSpin() {
        setImageResource(R.drawable.progres);
        // Integer arithmetic gives 67 * 5 / 4 = 335 / 4 = 83 ms between steps, about twelve steps
        // per second.
        spinDelay = 67 * 5 / 4;
        spinTask = new SpinTask(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // SpinTask reposts itself only while this flag is true; detach also drops the pending step,
        // so attaching again starts a single loop here.
        attached = true;
        post(spinTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(spinTask);
        super.onDetachedFromWindow();
    }
}
