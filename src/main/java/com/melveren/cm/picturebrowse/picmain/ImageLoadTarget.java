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
import com.bumptech.glide.c_2;
import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

/**
 * Receives the first load of a page and routes it to the gesture view or the subsampling view by
 * its intrinsic size.
 */
class ImageLoadTarget implements com.bumptech.glide.e.a.h<Drawable> {
    final ImageDetailFragment fragment;

    ImageLoadTarget(ImageDetailFragment imageDetailFragment) {
        fragment = imageDetailFragment;
    }

    @Override
    public void a(@NonNull com.bumptech.glide.e.a.g sizeReadyCallback) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL. The drawable keeps its intrinsic size, which
        // the size checks below depend on.
        sizeReadyCallback.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    @Nullable
    public com.bumptech.glide.e.c b() {
        return null;
    }

    @Override
    public void a(@Nullable com.bumptech.glide.e.c request) {
    }

    @Override
    public void b(@NonNull com.bumptech.glide.e.a.g sizeReadyCallback) {
    }

    @Override
    public void c() {
        // The spinner is shown at load start only when crop is enabled.
        if (ImageBrowser.isCropEnabled()) {
            if (fragment.callback != null) {
                fragment.callback.showLoading();
            }
        }
    }

    @Override
    public void d() {
        if (fragment.callback != null) {
            fragment.callback.hideLoading();
        }
    }

    @Override
    public void e() {

    }

    @Override
    public void b(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void a(@Nullable Drawable drawable) {
    }

    @Override
    public void c(@Nullable Drawable drawable) {
        ActivityCompat.startPostponedEnterTransition(fragment.getActivity());
        //当图片加载失败之后重新尝试去加载普通小图
        c_2.a(fragment.getActivity()).a(fragment.imageUrl).a(fragment.gestureImage);
        // The view is made visible right away. PostDrawCheck decides 2000 ms later whether the
        // retry produced a drawable.
        fragment.gestureImage.setVisibility(View.VISIBLE);
        fragment.updateLoadState(fragment.loadState);
        fragment.gestureImage.postDelayed(new PostDrawCheck(this), 2000);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void a(@NonNull Drawable resource, @Nullable com.bumptech.glide.e.b.b<? super Drawable> transition) {
        Log.e("pic", resource.getIntrinsicWidth() + "--" + resource.getIntrinsicHeight());
        //首先判断加载大图还是普通图
        if (resource.getIntrinsicHeight() > ImageBrowser.getScreenHeight(fragment.getActivity()) && resource.getIntrinsicHeight() < ImageBrowser.getLoadTimeout() && resource.getIntrinsicWidth() < ImageBrowser.getScreenHeight(fragment.getActivity())) {
            fragment.loadState = 1;
            fragment.gestureImage.a().a().a(true);
            fragment.gestureImage.a().a().a(Gravity.TOP);
            fragment.gestureImage.a().a().a(Settings.Fit.OUTSIDE);
            if (ImageBrowser.isCropEnabled()) {
                com.bumptech.glide.e.f opt = new com.bumptech.glide.e.f();
                opt.b(true);
                try {
                    c_2.a(fragment.getActivity()).a(resource).a(opt).a(fragment.gestureImage);
                } catch (Exception e) {
                    c_2.a(fragment.getActivity()).a(fragment.imageUrl).a(opt).a(fragment.gestureImage);
                }
            } else {
                fragment.gestureImage.setImageDrawable(resource);
            }
            fragment.gestureImage.setVisibility(View.VISIBLE);
            fragment.scaleImage.setVisibility(View.GONE);
            if (fragment.callback != null) {
                fragment.callback.hideLoading();
            }
        } else if (resource.getIntrinsicHeight() <= ImageBrowser.getLoadTimeout() && resource.getIntrinsicWidth() <= ImageBrowser.getLoadTimeout()) {
            fragment.loadState = 1;
            fragment.gestureImage.setVisibility(View.VISIBLE);
            fragment.scaleImage.setVisibility(View.GONE);
            if (ImageBrowser.isCropEnabled()) {
                com.bumptech.glide.e.f opt = new com.bumptech.glide.e.f();
                opt.b(true);
                try {
                    c_2.a(fragment.getActivity()).a(resource).a(opt).a(fragment.gestureImage);
                } catch (Exception e) {
                    c_2.a(fragment.getActivity()).a(fragment.imageUrl).a(opt).a(fragment.gestureImage);
                }
            } else {
                fragment.gestureImage.setImageDrawable(resource);
            }
            if (fragment.callback != null) {
                fragment.callback.hideLoading();
            }
        } else {
            // State 2 makes updateLoadState remove the pager's touch listener.
            fragment.loadState = 2;
            fragment.gestureImage.setVisibility(View.GONE);
            fragment.scaleImage.setVisibility(View.VISIBLE);
            fragment.loadFullImage();
        }
        // Runs after every branch, so the pager touch setup always matches the view just chosen.
        fragment.updateLoadState(fragment.loadState);
    }
}
