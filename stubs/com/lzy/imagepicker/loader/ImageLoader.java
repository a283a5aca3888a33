// Stand-in for com.lzy.imagepicker.loader.ImageLoader (ImagePicker 0.x, unserved library): how the picker
// shows a local image; the app's GlideImageLoader implements it.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    /**
     * The library's interface also declares clearMemoryCache.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
