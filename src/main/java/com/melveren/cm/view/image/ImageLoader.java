/*
 * Static wrappers that start a Glide load into an ImageView, with or without a placeholder
 * resource.
 */
package com.melveren.cm.view.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide image loading for the whole app. The model is a URL, a file path or a drawable resource id;
 * the placeholder is a drawable or colour resource shown while loading and when the load fails.
 */
public class ImageLoader {

    public static void loadImage(Context context, Object model, int placeholder, ImageView imageView) {
        // A null context or target ends the call silently, with no load started.
        if (context == null || imageView == null) {
            return;
        }
        // The same resource serves as both the loading image and the failure image.
        Glide.with(context).load(model).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImage(Context context, Object model, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(model).into(imageView);
    }
}
