/*
 * Opens ImagePagerActivity when an image in a collected post is tapped. It passes the image URLs,
 * the tapped index, and each thumbnail's on-screen position packed as a string by the gestures
 * library's ViewPosition.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.api.service.adapter.HomeDynamicListAdapter;

import com.melveren.cm.R;
import com.melveren.cm.picturebrowse.picmain.ImagePagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class MyCollectImagePreviewListener implements HomeDynamicListAdapter.MultiImageListener {

    private final MyCollectActivity activity;

    MyCollectImagePreviewListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesClick(View itemView, List<String> urls, List<ImageView> imageViews, int position) {
        ArrayList<String> positions = new ArrayList<>();
        for (ImageView imageView : imageViews) {
            // Packing stops at the first null view, so positions can be shorter than urls. With
            // views [a, b, null, c], only a and b are packed.
            if (imageView == null) {
                break;
            }
            positions.add(com.alexvasilkov.gestures.animation.ViewPosition.from(imageView).pack());
        }
        Intent intent = new Intent(activity.activity, ImagePagerActivity.class);
        // urls is cast to Serializable, so the list passed in must be a serializable
        // implementation such as ArrayList, or the cast throws.
        intent.putExtra("image_urls", (Serializable) urls);
        intent.putExtra("image_index", position);
        intent.putStringArrayListExtra("positions", positions);
        activity.startActivity(intent);
        // This runs right after startActivity so that the slide animation applies to this
        // transition.
        activity.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

}
