/*
 * Receives the fragment's Glide image at its original size and picks the view that shows it,
 * comparing intrinsic sizes with the screen height and ImageBrowser's 6000-pixel limit. Images
 * within the limit go to the gesture view with loadState 1; larger ones switch to the subsampling
 * view with loadState 2 and start a full-file download. On failure it loads the URL straight into
 * the gesture view and schedules PostDrawCheck, which decides two seconds later between the error
 * state and hiding the loader.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.alexvasilkov.gestures.Settings;
import com.bumptech.glide.Glide;
import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

class ImageLoadTarget implements com.bumptech.glide.request.target.Target<Drawable> {
    final ImageDetailFragment fragment;

    ImageLoadTarget(ImageDetailFragment imageDetailFragment) {
        fragment = imageDetailFragment;
    }

    @Override
    public void getSize(@NonNull com.bumptech.glide.request.target.SizeReadyCallback sizeReadyCallback) {
        // SIZE_ORIGINAL keeps the drawable at its intrinsic size, which the size checks below
        // depend on.
        sizeReadyCallback.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    @Nullable
    public com.bumptech.glide.request.Request getRequest() {
        // No request is stored; setRequest discards what Glide passes.
        return null;
    }

    @Override
    public void setRequest(@Nullable com.bumptech.glide.request.Request request) {
    }

    @Override
    public void removeCallback(@NonNull com.bumptech.glide.request.target.SizeReadyCallback sizeReadyCallback) {
    }

    @Override
    public void onStart() {
        // The loader shows here only with crop enabled; loadCurrentImage has already shown it
        // before the load.
        if (ImageBrowser.isCropEnabled()) {
            if (fragment.callback != null) {
                fragment.callback.showLoading();
            }
        }
    }

    @Override
    public void onStop() {
        // Hides the loader when Glide stops this target with its request manager's lifecycle.
        if (fragment.callback != null) {
            fragment.callback.hideLoading();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoadCleared(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        // Releases any postponed enter transition so the screen is not left waiting on a failed
        // image.
        ActivityCompat.startPostponedEnterTransition(fragment.getActivity());
        //当图片加载失败之后重新尝试去加载普通小图
        Glide.with(fragment.getActivity()).load(fragment.imageUrl).into(fragment.gestureImage);
        fragment.gestureImage.setVisibility(View.VISIBLE);
        fragment.updateLoadState(fragment.loadState);
        // The retry into the gesture view reports nothing back; after 2000 ms PostDrawCheck checks
        // whether the view got a drawable.
        fragment.gestureImage.postDelayed(new PostDrawCheck(this), 2000);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        Log.e("pic", resource.getIntrinsicWidth() + "--" + resource.getIntrinsicHeight());
        //首先判断加载大图还是普通图
        if (resource.getIntrinsicHeight() > ImageBrowser.getScreenHeight(fragment.getActivity()) && resource.getIntrinsicHeight() < ImageBrowser.getMaxImageSize() && resource.getIntrinsicWidth() < ImageBrowser.getScreenHeight(fragment.getActivity())) {
            fragment.loadState = 1;
            fragment.gestureImage.getController().getSettings().setFillViewport(true);
            fragment.gestureImage.getController().getSettings().setGravity(Gravity.TOP);
            fragment.gestureImage.getController().getSettings().setFitMethod(Settings.Fit.OUTSIDE);
            if (ImageBrowser.isCropEnabled()) {
                com.bumptech.glide.request.RequestOptions opt = new com.bumptech.glide.request.RequestOptions();
                opt.skipMemoryCache(true);
                try {
                    // The decoded drawable is loaded back through Glide with the memory cache
                    // skipped; if that throws, the URL is loaded instead.
                    Glide.with(fragment.getActivity()).load(resource).apply(opt).into(fragment.gestureImage);
                } catch (Exception e) {
                    Glide.with(fragment.getActivity()).load(fragment.imageUrl).apply(opt).into(fragment.gestureImage);
                }
            } else {
                fragment.gestureImage.setImageDrawable(resource);
            }
            fragment.gestureImage.setVisibility(View.VISIBLE);
            fragment.scaleImage.setVisibility(View.GONE);
            if (fragment.callback != null) {
                fragment.callback.hideLoading();
            }
        } else if (resource.getIntrinsicHeight() <= ImageBrowser.getMaxImageSize() && resource.getIntrinsicWidth() <= ImageBrowser.getMaxImageSize()) {
            // Second case: an image not taken above that is at most 6000 on both sides, such as
            // 3000x2000, shows in the gesture view with its current fit settings.
            fragment.loadState = 1;
            fragment.gestureImage.setVisibility(View.VISIBLE);
            fragment.scaleImage.setVisibility(View.GONE);
            if (ImageBrowser.isCropEnabled()) {
                com.bumptech.glide.request.RequestOptions opt = new com.bumptech.glide.request.RequestOptions();
                opt.skipMemoryCache(true);
                try {
                    Glide.with(fragment.getActivity()).load(resource).apply(opt).into(fragment.gestureImage);
                } catch (Exception e) {
                    Glide.with(fragment.getActivity()).load(fragment.imageUrl).apply(opt).into(fragment.gestureImage);
                }
            } else {
                fragment.gestureImage.setImageDrawable(resource);
            }
            if (fragment.callback != null) {
                fragment.callback.hideLoading();
            }
        } else {
            // Over 6000 on either side, such as 8000x3000: the gesture view hides, the subsampling
            // view shows, and the file is downloaded for it; the loader is left on here.
            fragment.loadState = 2;
            fragment.gestureImage.setVisibility(View.GONE);
            fragment.scaleImage.setVisibility(View.VISIBLE);
            fragment.loadFullImage();
        }
        // Applies the pager touch handling for the state just chosen.
        fragment.updateLoadState(fragment.loadState);
    }
}
