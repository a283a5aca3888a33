/*
 * Wraps any RecyclerView adapter in WrapAdapter so the list shows a refresh row, the caller's
 * header views, the items and a footer. Two loading states are driven by user gestures:
 * onTouchEvent stretches the refresh row while pulling and starts a refresh on release, and
 * onScrollStateChanged starts load-more when the list rests on its last row. The caller answers
 * with refreshComplete, loadMoreComplete or setNoMore. These clear the flags that block repeated
 * triggers. The flags refreshing, loadingMore and noMore are shared between the gesture code and
 * the header and footer labels.
 */
package com.melveren.cm.view.xrecylerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose adapter is wrapped as: a pull-to-refresh header (always position 0, zero
 * high unless pulled), the added header views, the items, and a load-more footer. Pulling down at
 * the top past the threshold calls onRefresh; coming to rest at the last row calls onLoadMore,
 * until setNoMore(true).
 * Item change notifications of the wrapped adapter pass through with their positions unchanged,
 * so callers give positions counted with the headers (item + 1 + header views).
 */
public class XRecyclerView extends RecyclerView {
    /**
     * View types for the wrapper's own rows. Added headers take TYPE_HEADER_BASE + their index.
     * onCreateViewHolder checks these values before delegating, so a wrapped adapter returning one
     * of them would get a wrapper row instead of its own.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;

    /**
     * Added header views in display order. Each one is a row right after the refresh row, and its
     * index fixes its view type.
     */
    private final List<View> headerViews = new ArrayList<>();
    /**
     * Single instances reused as the refresh and footer rows. The wrapper detaches them from any
     * old parent before handing them out again.
     */
    private final TextView refreshHeader;
    private final TextView footerView;
    /**
     * Pull distance in px (60 dp) that arms a refresh. It is also the height the refresh row holds
     * while refreshing.
     */
    private final int refreshThreshold;
    private WrapAdapter wrapAdapter;
    private RecyclerLoadMoreListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /**
     * Raw Y of the previous touch event, or -1 when no gesture is being tracked.
     */
    private float lastY = -1;

    /**
     * Forwards changes of the wrapped adapter to the wrapper. Range changes keep their positions,
     * while inserts, removals and moves fall back to a full rebind.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 3 the threshold is 180 px and the footer is 144 px high.
        refreshThreshold = (int) (60 * density);
        refreshHeader = createStateText(context);
        // A height of 0 keeps the refresh row at position 0 but invisible until a pull stretches
        // it.
        refreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerView = createStateText(context);
        footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        // Hides the footer at the start, since no load is running and noMore is false.
        updateFooter();
    }

    private static TextView createStateText(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        return textView;
    }

    /**
     * Headers may be added before or after setAdapter. After it, a full rebind is needed to show
     * the new row.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(RecyclerLoadMoreListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
        // Collapses a row that is already pulled open. With the flag off, onTouchEvent no longer
        // grows it.
        if (!enabled) {
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        updateFooter();
    }

    /**
     * true: the last page is loaded, load-more stops and the footer says so.
     */
    public void setNoMore(boolean noMore) {
        // Clears loadingMore as well, so a pending load-more counts as finished whichever value is
        // passed.
        this.loadingMore = false;
        this.noMore = noMore;
        updateFooter();
    }

    /**
     * Call this when the work started by onRefresh ends. It also clears noMore, so load-more works
     * again for the refreshed data.
     */
    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void reset() {
        refreshComplete();
    }

    private void updateFooter() {
        // The footer shows only while loading or once there is no more data, and never with
        // load-more disabled. The no-more text takes precedence over the loading text.
        if (!loadMoreEnabled || (!loadingMore && !noMore)) {
            footerView.setVisibility(GONE);
        } else {
            footerView.setVisibility(VISIBLE);
            footerView.setText(noMore ? "没有更多了" : "正在加载...");
        }
    }

    private int headerHeight() {
        // The row's height is read straight from its layout params, which the pull code uses as
        // its state.
        return refreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        // Clamped at 0, so dragging back up cannot give a negative height.
        params.height = Math.max(0, height);
        refreshHeader.setLayoutParams(params);
        // The label is the refreshing text while a refresh runs. Otherwise it is the release text
        // once the height reaches the threshold, else the pull text.
        if (refreshing) {
            refreshHeader.setText("正在刷新...");
        } else {
            refreshHeader.setText(height >= refreshThreshold ? "释放立即刷新" : "下拉刷新");
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unhooks the old wrapped adapter first, so its changes no longer reach a wrapper that has
        // been replaced.
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        // A null adapter clears the list, leaving no wrapper and no observer.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        if (adapter != null) {
            // Registered after super.setAdapter, so the wrapper is in place before the first
            // change arrives.
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // In a grid, the refresh row, header views and footer span all columns, while each item
        // takes one span.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && !wrapAdapter.isItem(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // At the top: the refresh header is laid out and not scrolled above the list's top.
        boolean canPull = pullRefreshEnabled && !refreshing && refreshHeader.getParent() == this && refreshHeader.getTop() >= 0;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates keep the deltas steady while the list itself moves under the
                // finger.
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                // Example: a 40 px move downwards adds 20 px to the row, half the finger's travel.
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // Upward moves still shrink a row that is already open. At height 0 they fall
                // through to normal scrolling.
                if (canPull && (deltaY > 0 || headerHeight() > 0)) {
                    setHeaderHeight(headerHeight() + (int) (deltaY / 2));
                    // While the row is open the event is not passed to RecyclerView, so the list
                    // does not scroll during the pull.
                    if (headerHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the gesture. lastY resets, and a released
                // row either arms a refresh or collapses.
                lastY = -1;
                if (canPull && headerHeight() > 0) {
                    // Example: with a 180 px threshold, a release at 200 px snaps to 180 and calls
                    // onRefresh, while a release at 150 px collapses to 0.
                    if (headerHeight() >= refreshThreshold) {
                        refreshing = true;
                        setHeaderHeight(refreshThreshold);
                        if (loadingListener != null) {
                            loadingListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more fires only when the list comes to rest with a listener set, nothing already
        // loading or refreshing, and more data possible. The layout must also be linear, which
        // includes GridLayoutManager as a subclass.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadMoreEnabled || loadingMore
                || noMore || refreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The last position is the footer, so this holds once the footer row is at least partly
        // visible. Example: with 1 header view and 3 items the count is 6, so position 5 must
        // show.
        if (layoutManager.getChildCount() > 0
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            // The flag is set before the callback, so further idle events are ignored until
            // loadMoreComplete or setNoMore.
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    /**
     * Holder for the wrapper's own rows, which need no binding.
     */
    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Wrapped items sit at positions size+1 through size+count. Example: with 2 header views
         * and 3 items, they sit at positions 3 to 5.
         */
        boolean isItem(int position) {
            return position > headerViews.size() && position <= headerViews.size() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The refresh row and footer are always counted, even while the footer is hidden. An
            // empty adapter still gives 2 + the number of header views.
            return 1 + headerViews.size() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position <= headerViews.size()) {
                // Example: the header row at position 2 gets TYPE_HEADER_BASE + 1, which is its
                // index in headerViews.
                return TYPE_HEADER_BASE + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            // Maps back to the wrapped adapter's index by subtracting the refresh row and the
            // header views.
            return adapter.getItemViewType(position - 1 - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = footerView;
            } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                view = headerViews.get(viewType - TYPE_HEADER_BASE);
                // Header views without layout params get full width and their own height, so the
                // list can measure them.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            // A view can have only one parent, so a reused header or footer is detached before a
            // new holder takes it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new SimpleViewHolder(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Only wrapped items are bound. The wrapper's own rows keep their content as it is.
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - 1 - headerViews.size());
            }
        }
    }
}
