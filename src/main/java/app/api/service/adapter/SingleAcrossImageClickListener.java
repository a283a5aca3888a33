/*
 * Opens a post's first image at original size in ImageBrowser, anchored on the holder's
 * acrossImage view. That is the view bindDynamic shows for a single image wider than tall. The
 * adapter's context is cast to Activity on each click, so it must be an Activity.
 */
package app.api.service.adapter;

import android.app.Activity;
import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

class SingleAcrossImageClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final DynamicListEntity entity;
    final DynamicListAdapter.DynamicViewHolder holder;

    SingleAcrossImageClickListener(DynamicListAdapter adapter, DynamicListEntity entity, DynamicListAdapter.DynamicViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ImageBrowser.openSingleImage((Activity) adapter.context, entity.imageArray.get(0).original, holder.acrossImage);
    }
}
