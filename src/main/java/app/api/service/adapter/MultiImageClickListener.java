/*
 * Opens the image viewer for a post's image grid. On each tap it refills the list shared with
 * DynamicListAdapter with every image's original URL, then passes that list, the grid's image
 * views and the tapped position to ImageBrowser.
 */
package app.api.service.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;
import com.melveren.cm.view.uiview.MultiImageViews;

import java.util.Arrays;
import java.util.List;

class MultiImageClickListener implements MultiImageViews.ImageGroupCallback {
    final DynamicListAdapter adapter;
    final List imageUrls;
    final DynamicListEntity entity;

    MultiImageClickListener(DynamicListAdapter adapter, List imageUrls, DynamicListEntity entity) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
        this.entity = entity;
    }

    @Override
    public void onImageClick(View view, int position, ImageView[] views) {
        // Clearing first keeps repeated taps from appending the same URLs again. With an empty
        // imageArray, the viewer receives an empty list.
        imageUrls.clear();
        if (entity.imageArray.size() > 0) {
            for (int i = 0; i < entity.imageArray.size(); i++) {
                imageUrls.add(entity.imageArray.get(i).original);

            }
        }
        // The adapter's context is cast to Activity here, so the adapter must have been built with
        // an Activity.
        ImageBrowser.openViewer((Activity) adapter.context, imageUrls, Arrays.asList(views), position);

    }
}
