/*
 * Long-press listener for an image in ImageDetailFragment. When allImages has entries, it calls
 * ImageBrowser.isZoomEnabled. Returning true reports the press as handled, so Android does not
 * also deliver it as a click.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.view.View;

import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

class GestureImageLongClickListener implements View.OnLongClickListener {
    final ImageDetailFragment fragment;

    GestureImageLongClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (fragment.allImages != null && fragment.allImages.size() > 0) {
            ImageBrowser.isZoomEnabled();
        }
        // Always consumes the long press, even when allImages is null or empty.
        return true;
    }
}
