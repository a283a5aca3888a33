/*
 * Saves the image on the page the activity's ViewPager is currently showing when the view is
 * clicked, going through the activity's permission check first.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.view.View;

class CurrentItemClickListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    CurrentItemClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPermissionAndSave(activity.imageUrls.get(activity.viewPager.getCurrentItem()));
    }
}
