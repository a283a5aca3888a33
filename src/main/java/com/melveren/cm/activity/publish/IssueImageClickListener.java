/*
 * Item-click listener for the publish screen's image grid. It calls
 * IssueDynamicActivity.addImages, which sets the picker limit from the images already picked.
 */
package com.melveren.cm.activity.publish;

import android.view.View;

import app.api.service.adapter.ImageGridAdapter;

/**
 * Position -1 is the grid's "add" cell; it opens the picker. Taps on picked images do nothing.
 */
class IssueImageClickListener implements ImageGridAdapter.ItemClickListener {
    final IssueDynamicActivity activity;

    IssueImageClickListener(IssueDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == -1) {
            activity.addImages();
        }
    }
}
