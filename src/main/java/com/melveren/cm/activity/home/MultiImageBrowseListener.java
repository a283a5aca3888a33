/*
 * Opens the image viewer when one of an item's images is tapped, passing the image URLs, their
 * views and the index to start from.
 */
package com.melveren.cm.activity.home;

import android.view.View;
import android.widget.ImageView;

import app.api.service.adapter.HomeDynamicListAdapter;

import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

import java.util.List;

class MultiImageBrowseListener implements HomeDynamicListAdapter.MultiImageListener {
    final RecommendFragment host;

    MultiImageBrowseListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public void onImagesClick(View v, List<String> list, List<ImageView> views, int position) {
        ImageBrowser.openViewer(host.getActivity(), list, views, position);
    }
}
