/*
 * Opens a comment's first attached image at full size when its vertical thumbnail is tapped, after
 * logging a view-picture event. The browser gets the original field of imageArray index 0 and the
 * row's singleStand as the source view. The adapter's context is cast, so it must be an Activity.
 */
package app.api.service.adapter;

import android.app.Activity;
import android.view.View;

import app.api.service.entity.CommentsEntity;

import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;
import com.melveren.cm.utils.EventTracker;

class StandImageClickListener implements View.OnClickListener {
     final CommentAdapter adapter;
     final   CommentsEntity entity;
     final CommentAdapter.CommentViewHolder holder;

     StandImageClickListener(CommentAdapter adapter, CommentsEntity entity, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent("dynamicDetails_viewPic");
        ImageBrowser.openSingleImage((Activity) adapter.context,entity.imageArray.get(0).original,holder.singleStand);
    }


}
