/*
 * Opens the first image of a feed item full screen when its single image is tapped, with the
 * holder's singleStand view as the view it opens from. It uses the original URL of imageArray's
 * first entry, so the entity needs at least one image, and the adapter's context must be an
 * Activity for the cast.
 */
package app.api.service.adapter;

import android.app.Activity;
import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

class SingleStandClickListener implements View.OnClickListener {
    final HomeDynamicListAdapter adapter;

    final DynamicListEntity entity;

    final HomeDynamicListAdapter.DynamicViewHolder holder;

    SingleStandClickListener(HomeDynamicListAdapter adapter, DynamicListEntity entity, HomeDynamicListAdapter.DynamicViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ImageBrowser.openSingleImage((Activity) this.adapter.context, this.entity.imageArray.get(0).original, this.holder.singleStand);
    }
}
