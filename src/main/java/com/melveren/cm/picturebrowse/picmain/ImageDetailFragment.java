/*
 * Shows one pager image, in a GestureImageView for ordinary images or a SubsamplingScaleImageView
 * for very large ones. The URL and full list come from the arguments bundle set by newInstance;
 * the thumbnail positions, start position and ViewPager arrive through setters. Loading starts
 * only once the page is visible (setUserVisibleHint) and the activity is created
 * (onActivityCreated). Glide then delivers to ImageLoadTarget, which sets loadState and picks the
 * view. Loading, hidden and error states go to the host activity through FragmentCallback, and
 * taps either animate back to the thumbnail or finish the activity.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melveren.cm.R;
import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 图片主页面详情
 */

public class ImageDetailFragment extends Fragment {
    /**
     * Unlike url and images, these are not in the arguments bundle. If the framework recreates the
     * fragment they keep their defaults (0 and an empty list) until setThumbPositions is called
     * again.
     */
    private int position;
    /**
     * Packed ViewPosition strings indexed by page; the list can be shorter than the image list.
     */
    private ArrayList<String> thumbPositions = new ArrayList<>();
    /**
     * Set by setPager and null until then, so each use checks for null.
     */
    ViewPager pager;
    GestureImageView gestureImage;                  //显示普通图片
    SubsamplingScaleImageView scaleImage;           //显示大图片
    /**
     * The host activity when it implements FragmentCallback; cleared in onDetach, so each use
     * checks for null.
     */
    FragmentCallback callback;
    List<String> allImages = new ArrayList<>();
    /**
     * Set in onActivityCreated and cleared each time the page becomes invisible; together with
     * visibleToUser it gates loadCurrentImage.
     */
    private boolean activityReady = false;
    private boolean visibleToUser = false;
    /**
     * Set by PostDrawCheck when the fallback load left the gesture view empty; a later call to
     * loadCurrentImage that does not load then shows the error instead of hiding the loader.
     */
    boolean loadFailed = false;
    /**
     * Must equal the literal case 1 in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 1;
    String imageUrl = "";
    /**
     * 1 means the gesture view shows the image and 2 means the subsampling view does;
     * ImageLoadTarget sets it and updateLoadState reads it.
     */
    int loadState = 1;

    public void setThumbPositions(ArrayList<String> thumbPositions, int startPosition) {
        this.thumbPositions = thumbPositions;
        this.position = startPosition;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * Only url and images go into the arguments, so only they survive recreation; the cast
     * requires the caller to pass an ArrayList.
     */
    public static ImageDetailFragment newInstance(String url, List<String> images) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putStringArrayList("images", (ArrayList<String>) images);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Once the page is hidden, a later visible hint does not load by itself, because
        // activityReady stays false until onActivityCreated runs again; it only hides the loader
        // or shows the error.
        if (isVisibleToUser) {
            loadCurrentImage();
        } else {
            activityReady = false;
        }
    }

    /**
     * 配置viewpage和图片的触摸事件
     *
     * @param loadState
     */
    @SuppressLint("ClickableViewAccessibility")
    public void updateLoadState(int loadState) {
        // State 1 with a visible gesture view lets its controller scroll the ViewPager when the
        // image is panned to its edge, so pager swipes keep working.
        if (loadState == 1) {
            if (pager != null) {
                if (gestureImage != null && gestureImage.getVisibility() == View.VISIBLE) {
                    gestureImage.getController().disableViewPager(false);
                    gestureImage.getController().enableScrollInViewPager(pager);
                }
            }

        } else {
            // Any other state, such as 2, removes the pager's touch listener.
            if (pager != null) {
                pager.setOnTouchListener(null);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof FragmentCallback) {
            callback = (FragmentCallback) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Reads back what newInstance stored; imageUrl falls back to an empty string when the
            // key is absent.
            allImages = args.getStringArrayList("images");
            imageUrl = args.getString("url", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both views come from the layout; ImageLoadTarget decides which one is visible.
        scaleImage = (SubsamplingScaleImageView) view.findViewById(R.id.scale_image);
        scaleImage.setMaxScale(ImageBrowser.getMaxScale());

        gestureImage = (GestureImageView) view.findViewById(R.id.gesture_image);

        // Zoom is turned on regardless of ImageBrowser's zoom flag.
        gestureImage.getController().getSettings().setPanEnabled(ImageBrowser.isFullscreenEnabled());
        gestureImage.getController().getSettings().setZoomEnabled(true);
        gestureImage.getController().getSettings().setMaxZoom(ImageBrowser.getMaxScale());

        gestureImage.setOnClickListener(new FragmentClickListener(this));
        gestureImage.getPositionAnimator().addPositionUpdateListener(new GestureAlphaListener(this));

        // position is whatever setThumbPositions set, or 0.
        addPreDrawCheck(savedInstanceState, position);
    }

    private void addPreDrawCheck(final Bundle savedInstanceState, final int position) {
        // ViewPreDrawListener gets the saved state and start position on the next pre-draw pass;
        // invalidate schedules that pass.
        gestureImage.getViewTreeObserver().addOnPreDrawListener(new ViewPreDrawListener(this, savedInstanceState, position));
        gestureImage.invalidate();
    }

    void moveToImage(boolean withAnimation, int position) {
        // A page with no packed position gets no enter animation; with 3 positions, position 3
        // returns here.
        if (thumbPositions == null || thumbPositions.size() <= position) {
            return;
        }
        com.alexvasilkov.gestures.animation.ViewPosition target = com.alexvasilkov.gestures.animation.ViewPosition.unpack(thumbPositions.get(position));
        gestureImage.getPositionAnimator().enter(target, withAnimation);
    }

    public void closeOrResetZoom() {
        if (pager != null) {
            // The pager background becomes transparent before either exit path.
            pager.setBackgroundColor(Color.TRANSPARENT);
        }
        // Runs the animated exit to the thumbnail when the gesture view is visible and not already
        // leaving. A large image in the subsampling view, a tap during the exit, or a null view
        // finishes the activity without a transition instead.
        if (gestureImage != null && !gestureImage.getPositionAnimator().isLeaving() && gestureImage.getVisibility() == View.VISIBLE) {
            gestureImage.getPositionAnimator().exit(true);
        } else if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        }
    }

    public void switchToImage(int position) {
        // Points the animator at another page's thumbnail so that an exit returns there; pages
        // past the end of thumbPositions are left unchanged.
        if (gestureImage != null && thumbPositions.size() > position) {
            gestureImage.getPositionAnimator().update(com.alexvasilkov.gestures.animation.ViewPosition.unpack(thumbPositions.get(position)));
            updateLoadState(loadState);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the page is already visible, this call is the one that starts the load.
        activityReady = true;
        loadCurrentImage();

        // The click and long-click listeners are attached after the load has started; both views
        // share one tap handler.
        gestureImage.setOnLongClickListener(new GestureImageLongClickListener(this));
        scaleImage.setOnClickListener(new FragmentClickListener(this));
        scaleImage.setOnLongClickListener(new ScaleImageLongClickListener(this));
    }

    public void requestStoragePermission() {
        // Below API 23 no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                        permissionRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // When the first result is not granted, the permission is requested again.
                if (requestCode == permissionRequestCode) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        requestStoragePermission();
                    }
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Loads only when visible and the activity is ready, showing the loader first. Otherwise it
     * only updates the indicator: the error view if an earlier fallback failed, or the hidden
     * loader.
     */
    private void loadCurrentImage() {
        if (visibleToUser && activityReady) {
            if (callback != null) {
                callback.showLoading();
            }
            com.bumptech.glide.request.RequestOptions opt = new com.bumptech.glide.request.RequestOptions();
            // With crop enabled the memory cache is skipped, so each load decodes again from disk
            // or network.
            if (ImageBrowser.isCropEnabled()) {
                opt.skipMemoryCache(true);
            } else {
                opt.skipMemoryCache(false);
            }
            // The result goes to ImageLoadTarget, which asks for the original size and picks the
            // view.
            Glide.with(getActivity()).load(imageUrl).apply(opt).into(new ImageLoadTarget(this));

        } else {
            if (loadFailed) {
                if (callback != null) {
                    callback.showError();
                }
            } else {
                if (callback != null) {
                    callback.hideLoading();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadFullImage() {
        // downloadOnly fetches the file and hands it to ImageFileTarget; ImageLoadTarget calls
        // this only for images over the size limit.
        Glide.with(getActivity())
                .load(imageUrl)
                .downloadOnly(new ImageFileTarget(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.showError();
        }
    }

    /**
     * ImagePagerActivity implements it; the three calls switch the shared loading spinner and
     * failure text.
     */
    public interface FragmentCallback {
        void showLoading();

        void hideLoading();

        void showError();
    }
}
