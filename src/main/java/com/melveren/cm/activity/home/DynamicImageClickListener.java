/*
 * Opens the full-screen image browser for a multi-image entry. It uses ViewPosition from the
 * gestures library to pack each thumbnail's on-screen position into a string. It passes these
 * strings with the image URLs and the tapped index, then applies a slide transition.
 */
package com.melveren.cm.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.api.service.adapter.HomeDynamicListAdapter;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.melveren.cm.R;
import com.melveren.cm.picturebrowse.picmain.ImagePagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class DynamicImageClickListener implements HomeDynamicListAdapter.MultiImageListener {
    final HomeFragment host;

    DynamicImageClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onImagesClick(View v, List<String> urlList, List<ImageView> imageList, int imageIndex) {
        ArrayList<String> idList = new ArrayList<>();
        for (ImageView imageViewGif : imageList) {
            // Collection stops at the first null view, so the positions list can be shorter than
            // the URL list.
            if (imageViewGif == null) {
                break;
            }
            ViewPosition state = ViewPosition.from(imageViewGif);
            String id = state.pack();
            idList.add(id);
        }
        Intent intent = new Intent(host.getActivity(), ImagePagerActivity.class);
        // The list is cast to Serializable, so a list type that does not implement it throws
        // ClassCastException here.
        intent.putExtra("image_urls", (Serializable) urlList);
        intent.putExtra("image_index", imageIndex);
        intent.putStringArrayListExtra("positions", idList);
        host.startActivity(intent);
        host.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
