/*
 * A custom ViewGroup that builds one ImageView per URL in setImageUrls and starts a Glide load for
 * each through ImageLoader. onMeasure and onLayout then place them as equal squares in rows. The
 * imageViews array is shared by the click callbacks, measuring and layout, and a new call replaces
 * it along with all the children.
 */
package com.melveren.cm.view.uiview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melveren.cm.view.image.ImageLoader;

import java.util.List;

/**
 * A grid of up to nine square images, three to a row (two to a row for four images).
 * A tap reports the tapped index and all shown image views.
 */
public class MultiImageViews extends ViewGroup {
    private static final int MAX_COUNT = 9;

    public interface ImageGroupCallback {
        void onImageClick(View view, int position, ImageView[] imageViews);
    }

    private final int spacing;
    /**
     * Starts empty, so measure and layout work before any URLs are set.
     */
    private ImageView[] imageViews = new ImageView[0];
    private ImageGroupCallback callback;

    public MultiImageViews(Context context) {
        this(context, null);
    }

    public MultiImageViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp in pixels, used as the gap both between columns and between rows.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageUrls(List<String> urls) {
        removeAllViews();
        // A null list clears the grid; more than nine URLs shows only the first nine.
        int count = urls == null ? 0 : Math.min(urls.size(), MAX_COUNT);
        imageViews = new ImageView[count];
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // The position is fixed per view, while the array passed to the callback is read from
            // the field at tap time.
            imageView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onImageClick(v, position, imageViews);
                }
            });
            imageViews[i] = imageView;
            addView(imageView);
            ImageLoader.loadImage(getContext(), urls.get(i), imageView);
        }
        requestLayout();
    }

    public void setImageGroupCallback(ImageGroupCallback callback) {
        this.callback = callback;
    }

    private int columns() {
        // Four images sit in a two-by-two block; every other count fills rows of three.
        return imageViews.length == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = imageViews.length;
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        // The cell is always a third of the inner width less two gaps, even with two columns. At
        // 320 px wide with no padding and 8 px spacing, it is (320 − 16) / 3 = 101 px.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * 2) / 3;
        // Ceiling division: five images over three columns give two rows.
        int rows = (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (ImageView imageView : imageViews) {
            imageView.measure(cellSpec, cellSpec);
        }
        // The height spec is not read. For example, two rows of 101 px and one 8 px gap give 210
        // px plus padding.
        setMeasuredDimension(width, getPaddingTop() + getPaddingBottom() + rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            int cell = imageView.getMeasuredWidth();
            // Index 4 with three columns lands in column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            imageView.layout(left, top, left + cell, top + cell);
        }
    }
}
