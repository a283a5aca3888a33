/*
 * Adapts the image picker's loader interface to Glide, for files on local storage.
 */
package com.melveren.cm.view.imagepicker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The image picker's loader: shows local picked files with Glide.
 */
public class GlideImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is turned into a file URI; the width and height passed in are not used.
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }
}
