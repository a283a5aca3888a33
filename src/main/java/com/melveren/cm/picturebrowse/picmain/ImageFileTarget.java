/*
 * Receives the downloaded image file from a Glide request and shows it in the fragment's
 * SubsamplingScaleImageView. It reports loading start, stop and failure through the fragment's
 * callback. When the file is ready, it compares the image's aspect ratio with the screen's. Tall
 * images start scaled to the screen width, and all other images use the view's custom minimum
 * scale.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

import java.io.File;

/**
 * Handles only a File resource. Because it keeps no Request, any tracking of the request stays
 * with the caller.
 */
class ImageFileTarget implements Target<File> {
    final ImageDetailFragment fragment;

    ImageFileTarget(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // The callback is optional, so every use of it is null-checked.
        if (fragment.callback != null) {
            fragment.callback.showLoading();
        }
    }

    @Override
    public void onStop() {
        if (fragment.callback != null) {
            fragment.callback.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // Starts the activity's postponed enter transition, so a failed load does not leave the
        // screen waiting for an image.
        ActivityCompat.startPostponedEnterTransition(fragment.getActivity());
        if (fragment.callback != null) {
            fragment.callback.showError();
        }
        // Shows the view even on failure, so the error state can be seen. The failed flag is set
        // after updateLoadState has run with the current loadState.
        fragment.scaleImage.setVisibility(View.VISIBLE);
        fragment.updateLoadState(fragment.loadState);
        fragment.loadFailed = true;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        ImageSource source = ImageSource.uri(Uri.fromFile(resource));
        // Reads the size only; an undecodable file gives -1 and falls to the library's own fitting.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resource.getAbsolutePath(), bounds);
        int picWidth = bounds.outWidth;
        int picHeight = bounds.outHeight;
        Log.e("picLong", picWidth + "-----" + picHeight);
        int screenWidth = ImageBrowser.getScreenWidth(fragment.getActivity());
        int screenHeight = ImageBrowser.getScreenHeight(fragment.getActivity());
        // Scale that makes the image as wide as the screen. For example, 1080 / 540 gives 2.0.
        float scale = (float) screenWidth / (float) picWidth;
        // Long images are scaled to the screen width and shown from the top
        if (picHeight >= screenHeight
                && (float) picHeight / picWidth >= (float) screenHeight / screenWidth) {
            fragment.scaleImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            // Starts the view at the computed scale, with centre point (0, 0) and orientation 0.
            fragment.scaleImage.setImage(source,
                    new ImageViewState(scale, new PointF(0, 0), 0));
        } else {
            fragment.scaleImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
            fragment.scaleImage.setImage(source);
            // A double tap zooms straight to the tapped centre, with no animation.
            fragment.scaleImage.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
        }
        if (fragment.callback != null) {
            fragment.callback.hideLoading();
        }
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // SIZE_ORIGINAL for both sides asks Glide for the file at its full size instead of waiting
        // for a view measurement.
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    @Nullable
    public Request getRequest() {
        // setRequest throws the request away, so this getter always returns null.
        return null;
    }

    @Override
    public void setRequest(@Nullable Request request) {
    }
}
