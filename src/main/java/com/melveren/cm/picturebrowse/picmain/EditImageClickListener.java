package com.melveren.cm.picturebrowse.picmain;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melveren.cm.imageedit.IMGEditActivity;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.ImageSaver;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.ToastUtils;

import java.io.File;

/**
 * Saves the current image, opens IMGEditActivity on the camera-folder file named by
 * AppState.getImage(), then closes this screen.
 */
class EditImageClickListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    EditImageClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Uses the page being viewed. An empty list throws here and is caught below.
            ImageSaver.saveImageAsync(activity, activity.imageUrls.get(activity.viewPager.getCurrentItem()));
            LogUtils.debug("ssssssssss=", AppState.getImage() + "b");
            File file = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + AppState.getImage());
            Intent i = new Intent(activity, IMGEditActivity.class);
            i.putExtra("IMAGE_URI", Uri.fromFile(file));
            // Input and save path are the same file URI.
            i.putExtra("IMAGE_SAVE_PATH", Uri.fromFile(file));
            activity.startActivity(i);
            activity.finish();
            ToastUtils.showToast(activity, "制作表情包");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
