/*
 * A SeekBar that draws a bubble bitmap above the progress point, holding the progress as a
 * percentage followed by "g". Construction loads the bubble, sets up a single paint used for both
 * bitmap and text, and widens the padding by the bubble's size. setPadding is gated by
 * paddingEnabled, which applyPadding and setPaddingOffsets switch on only around their own call.
 * Any other setPadding call made after init is therefore dropped. onDraw lets SeekBar draw first,
 * then places the bubble and text from the progress drawable's width and the stored thumb, text
 * and padding offsets.
 */
package com.melveren.cm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.melveren.cm.R;

/**
 * 带数值气泡的进度条
 */

@SuppressLint("AppCompatCustomView")
public class NumberSeekBar extends SeekBar {
    private Paint paint;
    /**
     * Paint.setTextSize takes pixels, so 13 is not scaled for screen density.
     */
    private int textSize = 13;
    private String text;
    private int textOffsetX, textOffsetY;
    private int thumbOffsetX, thumbOffsetY;
    /**
     * The caller's padding before the bubble margins are added. leftPadding and topPadding also
     * shift the bubble and text in onDraw.
     */
    private int leftPadding, topPadding, rightPadding, bottomPadding;
    private boolean paddingEnabled = true;
    private float textWidth;

    private Bitmap bubbleBitmap;
    private float bitmapWidth, bitmapHeight;
    private Resources resources;

    public NumberSeekBar(Context context) {
        super(context);
        init();
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (paddingEnabled) {
            super.setPadding(left, top, right, bottom);
        }
    }

    private void init() {
        // resources must be set before the bitmap loads, and the bitmap size must be known before
        // applyPadding computes the margins.
        resources = getResources();
        loadBubbleBitmap();
        initPaint();
        applyPadding();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(textSize);
        // The same paint draws the bubble bitmap, so a color passed to setTextColor with alpha
        // below 0xff also fades the bubble.
        paint.setColor(0xff23fc4f);
    }

    private void loadBubbleBitmap() {
        bubbleBitmap = BitmapFactory.decodeResource(resources, R.drawable.popwindow_bg1);
        if (bubbleBitmap != null) {
            bitmapWidth = bubbleBitmap.getWidth();
            bitmapHeight = bubbleBitmap.getHeight();
        } else {
            // With no bitmap, both sizes stay 0 and the padding gets no bubble margin.
            bitmapWidth = bitmapHeight = 0;
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // Integer percent: progress 37 with max 50 gives 3700 / 50 = 74, shown as "74g". A max
            // of 0 throws ArithmeticException, which the catch below absorbs, so nothing is drawn
            // over the bar.
            text = getProgress() * 100 / getMax() + "g";
            textWidth = paint.measureText(text);
            Rect rect = getProgressDrawable().getBounds();
            // All-integer math: width 600, progress 37 and max 50 give 22200 / 50 = 444. The left
            // padding already holds half the bubble width, so with zero offsets the bubble is
            // centred over the progress point.
            float bubbleX = (rect.width() * getProgress() / getMax()) + thumbOffsetX + leftPadding;
            float bubbleY = thumbOffsetY + topPadding;
            // Centres the text inside the bubble. This expression has no thumbOffsetX, so moving
            // the bubble sideways does not move the text.
            float textX = (rect.width() * getProgress() / getMax()) + bitmapWidth / 2 - textWidth / 2 + textOffsetX + leftPadding;
            // The baseline sits at the bubble's vertical middle plus a quarter of the text height,
            // which roughly centres the glyphs.
            float textY = textOffsetY + bubbleY + bitmapHeight / 2 + getTextHeight() / 4;
            canvas.drawBitmap(bubbleBitmap, bubbleX, bubbleY, paint);
            canvas.drawText(text, textX, textY, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void applyPadding() {
        // The top reserves the full bubble height, and each side half its width, so the bubble
        // stays inside the view at either end. A 60x40 bitmap with zero offsets gives padding 30,
        // 40, 30, 0.
        int top = topPadding + getBitmapHeightCeil();
        int left = leftPadding + getBitmapWidthCeil() / 2;
        int right = rightPadding + getBitmapWidthCeil() / 2;
        int bottom = bottomPadding;
        paddingEnabled = true;
        setPadding(left, top, right, bottom);
        paddingEnabled = false;
    }

    public void setPaddingOffsets(int left, int top, int right, int bottom) {
        topPadding = top;
        leftPadding = left;
        rightPadding = right;
        bottomPadding = bottom;
        paddingEnabled = true;
        // Same margins as applyPadding, computed from the offsets just stored.
        setPadding(left + getBitmapWidthCeil() / 2, top + getBitmapHeightCeil(),
                right + getBitmapWidthCeil() / 2, bottom);
        paddingEnabled = false;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /**
     * Takes Y before X, as setThumbOffset does. Neither method invalidates, so the change shows on
     * the next draw.
     */
    public void setTextOffset(int textOffsetY, int textOffsetX) {
        this.textOffsetX = textOffsetX;
        this.textOffsetY = textOffsetY;
    }

    public void setThumbOffset(int thumbOffsetY, int thumbOffsetX) {
        this.thumbOffsetX = thumbOffsetX;
        this.thumbOffsetY = thumbOffsetY;
    }

    private int getBitmapWidthCeil() {
        return (int) Math.ceil(bitmapWidth);
    }

    private int getBitmapHeightCeil() {
        return (int) Math.ceil(bitmapHeight);
    }

    private float getTextHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // With top -15 and descent 4 this gives 19 + 2 = 21, so onDraw lowers the baseline by
        // 5.25.
        return (float) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2; // 留2像素位置，防止显示有吃字现象
    }
}
