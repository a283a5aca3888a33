/*
 * Opens the full-screen image browser when a picture in the moment's image grid is tapped. The
 * image list passed in is cleared and refilled with each image's original address on every tap,
 * then handed to the browser with the tapped views and index.
 */
package com.melveren.cm.activity.home.dynamic;

import android.view.View;
import android.widget.ImageView;

import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;
import com.melveren.cm.view.uiview.MultiImageViews;

import java.util.Arrays;
import java.util.List;

class ImagePreviewListener implements MultiImageViews.ImageGroupCallback {
    final DynamicDetailsActivity activity;
    /**
     * Shared with whoever created this listener; it is changed in place on each tap.
     */
    final List images;

    ImagePreviewListener(DynamicDetailsActivity activity, List images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onImageClick(View view, int index, ImageView[] imageViews) {
        // Cleared every time, so repeated taps never stack duplicate entries.
        images.clear();
        if (activity.dynamic.imageArray.size() > 0) {
            for (int i=0; i<activity.dynamic.imageArray.size(); i++) {
                // Fills the list in imageArray order, so index keeps matching the tapped view.
                images.add(activity.dynamic.imageArray.get(i).original);
            }
        }
        // The grid's image views are passed as a list so the browser can match them with the
        // images.
        ImageBrowser.openViewer(activity.activity, images, Arrays.asList(imageViews), index);
    }
}
