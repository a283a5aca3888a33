/*
 * onCreateViewHolder inflates getLayoutId into the parent without attaching it, then passes a new
 * ViewFinder to createViewHolder. onBindViewHolder reads the item, sets the row click and calls
 * bindViewHolder. Data changes go through setData, and getItemCount follows items. The click
 * listener is read at tap time, so it may be set after rows are bound.
 */
package com.melveren.cm.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items. Subclasses give the row layout, build their holder
 * from a ViewFinder over the inflated row, and bind one item. A tap on a row reports the row's
 * position in items and its item.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {
    /**
     * Source of the LayoutInflater used for every row.
     */
    public Context context;
    /**
     * The adapter's own list. The data setters copy into it, so it never is a caller's list.
     */
    public List<T> items = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener<T> onItemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract BaseViewHolder createViewHolder(ViewFinder finder);

    /**
     * Empty by default, so a subclass that binds nothing need not override it.
     */
    protected void bindViewHolder(BaseViewHolder holder, int position, T item) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return createViewHolder(new ViewFinder(view));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position and item are captured when the row is bound. If items changes without a
        // redraw, a tap still reports the old values.
        final T item = items.get(position);
        // Set before binding, so a subclass that sets its own row click replaces this one.
        holder.itemView.setOnClickListener(v -> onRowClick(v, position, item));
        bindViewHolder(holder, position, item);
    }

    private void onRowClick(View view, int position, T item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces all items with a copy of list (null empties it) and redraws.
     */
    public void setData(List<T> list) {
        // Copying before clear matters when list is items itself, because clearing first would
        // empty the source.
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Redraws after one item changed. Callers pass positions counted with the list's header rows,
     * so the whole list is redrawn.
     */
    public void refreshItem(int position) {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(ViewFinder finder) {
            super(finder.getRootView());
        }
    }
}
