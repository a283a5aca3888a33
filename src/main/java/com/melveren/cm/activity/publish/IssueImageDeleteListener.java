/*
 * Delete listener for the publish screen's image grid. The adapter position goes straight to
 * removeImage, which ignores positions outside the list and gives the shortened list back to the
 * adapter.
 */
package com.melveren.cm.activity.publish;

import android.view.View;

import app.api.service.adapter.ImageGridAdapter;

/**
 * Removes a picked image; the adapter copies the list, so it is handed the new list again.
 */
class IssueImageDeleteListener implements ImageGridAdapter.DeleteListener {
    final IssueDynamicActivity activity;

    IssueImageDeleteListener(IssueDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(View view, int position) {
        activity.removeImage(position);
    }
}
