/*
 * A FrameLayout that switches among four states by changing visibility. onFinishInflate records
 * the existing children as content, then adds a spinner, an error text and an empty text.
 * setStatus shows the views for one status and hides the rest. When the layout was built in code,
 * the first setStatus call runs that setup itself, so setStatus must run at least once before the
 * extra views appear.
 */
package com.melveren.cm.view.uiview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the content, a loading spinner, an error view with retry, or an empty view.
 * Children declared in XML are the content. A LoadingLayout without children is an overlay and
 * hides itself while the content status is on.
 */
public class LoadingLayout extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_EMPTY = 1;
    /**
     * There is no status 2; any value other than these four hides all the views while the layout
     * itself stays visible.
     */
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_LOADING = 4;

    public interface OnRetryListener {
        void onRetry(View view);
    }

    /**
     * Filled once, from the children present when setup runs. The spinner, error and empty views
     * are added afterwards, so they never count as content.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private TextView errorView;
    private TextView emptyView;
    private OnRetryListener retryListener;
    private int status = STATUS_CONTENT;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingView = new ProgressBar(context);
        errorView = createText(context, "加载失败，点击重试");
        // The listener is read at tap time, so setOnRetryListener may be called after
        // construction.
        errorView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry(v);
            }
        });
        emptyView = createText(context, "暂无数据");
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are captured before the three status views are added.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loadingView, center);
        // The error text fills the layout, so a tap anywhere in it triggers a retry.
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies whatever status was set before setup, which is content by default.
        setStatus(status);
    }

    /**
     * 0 content, 1 empty, 3 error with retry, 4 loading.
     */
    public void setStatus(int status) {
        this.status = status;
        // The spinner has no parent until setup has run.
        if (loadingView.getParent() == null) {
            // Not inflated from XML: views are added on first use.
            onFinishInflate();
            return;
        }
        for (View content : contentViews) {
            content.setVisibility(status == STATUS_CONTENT ? VISIBLE : GONE);
        }
        loadingView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(status == STATUS_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(status == STATUS_EMPTY ? VISIBLE : GONE);
        // With no content children and the content status, the whole layout hides, so an overlay
        // does not cover what lies beneath it.
        setVisibility(status == STATUS_CONTENT && contentViews.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Shows the empty view. Type 1, the only one used, is the plain "no data" view.
     */
    public void setEmptyType(int type) {
        // The type is not read; every call shows the same empty view.
        setStatus(STATUS_EMPTY);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }
}
