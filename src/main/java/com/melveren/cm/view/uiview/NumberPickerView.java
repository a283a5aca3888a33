/*
 * A custom View that holds an index into a string array plus a drag offset in pixels. onDraw
 * places each row relative to the centre using both values. onTouchEvent changes only the offset
 * while dragging. On release, setValue folds the rounded offset into the index and resets the
 * offset, so the wheel snaps to a row with no animation.
 */
package com.melveren.cm.view.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel that shows five rows of the displayed values, the selected one in the middle between two
 * dividers. Dragging scrolls the wheel and it settles on the nearest row.
 */
public class NumberPickerView extends View {
    private static final int SHOWN_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final float density;
    private String[] displayedValues = new String[0];
    /**
     * Kept within 0 to length − 1; with no values it is 0.
     */
    private int value;
    private int selectedTextColor = Color.BLACK;
    private int normalTextColor = Color.GRAY;
    /** Pixels the wheel is dragged from the selected row; positive moves towards later rows. */
    private float offset;
    /**
     * The Y of the previous touch event, so each move adds only its own delta to the offset.
     */
    private float lastY;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(density);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        invalidate();
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        // Re-clamps the index to the new array. For an empty array, min gives −1 and max then
        // lifts it to 0.
        value = Math.max(0, Math.min(value, displayedValues.length - 1));
        invalidate();
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(value, displayedValues.length - 1));
        offset = 0;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** The label shown at the current index, or "" when there are no values. */
    public String getContentByCurrValue() {
        return displayedValues.length == 0 ? "" : displayedValues[value];
    }

    private float rowHeight() {
        // 44 dp per row, in pixels.
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, 220 dp, as far as the spec allows.
        int height = resolveSize((int) (rowHeight() * SHOWN_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < displayedValues.length; i++) {
            // Row i sits (i − value) rows from the centre, shifted up by the drag offset.
            float y = centerY + (i - value) * row - offset;
            // Rows more than one row outside the view are not drawn.
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            // Only the row within half a row of the centre gets the larger, selected style, so the
            // highlight follows the drag.
            boolean selected = Math.abs(y - centerY) < row / 2;
            textPaint.setColor(selected ? selectedTextColor : normalTextColor);
            textPaint.setTextSize((selected ? 18 : 15) * density);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the average of ascent and descent puts the text's vertical middle on y.
            canvas.drawText(displayedValues[i], getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, dividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there are no values lets the touch pass to other views.
        if (displayedValues.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive delta, which brings later rows toward the
                // centre.
                offset += lastY - event.getY();
                lastY = event.getY();
                float min = -value * rowHeight();
                float max = (displayedValues.length - 1 - value) * rowHeight();
                // The clamp stops at the first and last rows. With value 2 of 5 values and 88 px
                // rows, the offset stays within −176 to 176.
                offset = Math.max(min, Math.min(max, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest row: an offset of 130 px over 88 px rows is 1.48, which
                // rounds to 1, so value 2 becomes 3.
                setValue(value + Math.round(offset / rowHeight()));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
