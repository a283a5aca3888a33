/*
 * Opens the picture group of a feed item: on a tap it logs an event, refills the shared url list
 * with the original URL of each image in the entity, and passes that list, the tapped index and
 * the group's image views to the adapter's image listener.
 */
package app.api.service.adapter;

import android.view.View;
import android.widget.ImageView;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.view.uiview.MultiImageViews;

import java.util.Arrays;
import java.util.List;

class ImageGroupClickListener implements MultiImageViews.ImageGroupCallback {
    final HomeDynamicListAdapter adapter;

    final List urls;

    final DynamicListEntity entity;

    ImageGroupClickListener(HomeDynamicListAdapter adapter, List urls, DynamicListEntity entity) {
        this.adapter = adapter;
        this.urls = urls;
        this.entity = entity;
    }

    @Override
    public void onImageClick(View view, int i, ImageView[] imageViews) {
        // Cleared first so repeated taps do not stack URLs from earlier taps; the same list object
        // is handed on every time.
        this.urls.clear();
        EventTracker.onEvent("recommend_viewPic");
        if (this.entity.imageArray.size() > 0)
            for (int index = 0; index < this.entity.imageArray.size(); index++)
                this.urls.add(this.entity.imageArray.get(index).original);
        this.adapter.imageListener.onImagesClick(view, this.urls, Arrays.asList(imageViews), i);
    }
}
