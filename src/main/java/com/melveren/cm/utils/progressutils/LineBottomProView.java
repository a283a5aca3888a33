/*
 * A custom view that draws a horizontal progress bar inside its padding. onDraw paints the
 * full-width track, then a fill whose width is the clamped progress fraction of that width. Both
 * use corner radii of half the height, so the ends are round. setProgress stores the value and
 * triggers a redraw.
 */
package com.melveren.cm.utils.progressutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar: a grey track with a rounded coloured fill from the left. Progress runs
 * from 0 to 100; values outside are drawn as the nearest end.
 */
public class LineBottomProView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by each onDraw call for both the track and the fill, so drawing allocates no
     * rectangle.
     */
    private final RectF rect = new RectF();
    private double progress;

    public LineBottomProView(Context context) {
        this(context, null);
    }

    public LineBottomProView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBottomProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#FFC629"));
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Clamps to 0–100, then scales: with a 200 px wide track, progress 25 gives a 50 px fill
        // and progress 150 gives the full 200 px.
        double fraction = Math.max(0, Math.min(100, progress)) / 100.0;
        // At zero or below, the fill is skipped and only the track is drawn.
        if (fraction > 0) {
            rect.set(left, top, left + (float) (width * fraction), top + height);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
