/*
 * View cache used by list view holders. findView searches under the root once per id and returns
 * the stored view on later calls.
 */
package com.melveren.cm.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds views under one root (a list row) and remembers each lookup by id.
 */
public class ViewFinder {
    private final View rootView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewFinder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Typed like findViewById: the result is cast to the type the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // SparseArray.get returns null both for an absent id and for a stored null, so an id not
        // found in the row is searched again on every call.
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
