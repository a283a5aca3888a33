/*
 * Sends a tap on either image view to the fragment's closeOrResetZoom, which animates out or
 * finishes the activity.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final ImageDetailFragment fragment;

    FragmentClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeOrResetZoom();
    }
}
