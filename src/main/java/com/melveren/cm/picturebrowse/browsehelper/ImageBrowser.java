/*
 * Holds fixed viewer settings as static values that the pager's fragment and image target read,
 * and starts ImagePagerActivity. Each open method packs the on-screen position of each thumbnail
 * ImageView into a string with ViewPosition.pack. It puts the URL list, the start index and those
 * strings into the Intent extras, then starts the activity with no transition animation. The
 * fragment later unpacks the strings so its gesture view can animate from the thumbnail's bounds.
 * Screen width and height come from the default display's metrics.
 */
package com.melveren.cm.picturebrowse.browsehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.melveren.cm.picturebrowse.picmain.ImagePagerActivity;
import com.melveren.cm.utils.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 图片浏览器控制器管理类
 */
public class ImageBrowser {

    /**
     * Path of an imagebrowse folder under external storage, computed once when the class loads.
     */
    public static final String imageDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "imagebrowse";
    /**
     * 图片宽高的像素上限 超过时使用大图加载器
     */
    private static int maxImageSize = 6000;
    /**
     * When true, the fragment's Glide load and the reload in ImageLoadTarget skip the memory
     * cache, and ImageLoadTarget.onStart shows the loader.
     */
    private static boolean cropEnabled = true;
    private static boolean zoomEnabled = true;
    //最大尺寸因子
    private static float maxScale = 6f;
    /**
     * Passed to the gesture view's pan setting in ImageDetailFragment, so it decides whether the
     * image can be dragged.
     */
    private static boolean fullscreenEnabled = true;
    private static PositionListener positionListener;

    /**
     * Shape of a page-position callback; getPositionListener hands out the stored instance.
     */
    public interface PositionListener {
        void onPositionChanged(int position);
    }

    /**
     * An image wider or taller than this many pixels (6000) goes to the SubsamplingScaleImageView
     * path in ImageLoadTarget.
     */
    public static int getMaxImageSize() {
        return maxImageSize;
    }

    public static boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public static boolean isCropEnabled() {
        return cropEnabled;
    }

    /**
     * Used both as the SubsamplingScaleImageView max scale and as the gesture view's max zoom, so
     * both viewers cap zoom at the same factor, 6.
     */
    public static float getMaxScale() {
        return maxScale;
    }

    public static boolean isFullscreenEnabled() {
        return fullscreenEnabled;
    }

    /**
     * 获取屏幕信息
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Fresh DisplayMetrics are filled on each call; the result is in pixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕信息
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Same steps as getScreenWidth but returns heightPixels; ImageLoadTarget compares image
        // intrinsic sizes against this value.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 打开一个局部图片浏览器
     *
     * @param activity    当前activity
     * @param images      一组图片地址
     * @param childImages 一组视图 遇到null时停止收集位置
     * @param startIndex  位置
     */
    public static void openViewer(Activity activity, List<String> images, List<ImageView> childImages, int startIndex) {
        // One packed position per view, in list order, so entry i lines up with image i.
        // Collection stops at the first null view: with 5 images and a null third view, only 2
        // positions are sent, and moveToImage and switchToImage skip pages 2 to 4.
        ArrayList<String> positions = new ArrayList<>();
        for (ImageView childImage : childImages) {
            if (childImage == null) break;
            positions.add(ViewPosition.from(childImage).pack());
        }
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // The activity reads this back with getStringArrayListExtra, so the list given here is
        // expected to be an ArrayList.
        intent.putExtra(ImagePagerActivity.INTENT_IMAGE_URLS, (Serializable) images);
        intent.putExtra(ImagePagerActivity.INTENT_IMAGE_INDEX, startIndex);
        intent.putStringArrayListExtra(ImagePagerActivity.INTENT_ITEM_POSITIONS, positions);
        activity.startActivity(intent);
        //进入 退出的时候不要动画
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开一个局部图片浏览器
     *
     * @param activity  当前activity
     * @param image     图片地址
     * @param itemImage 目标视图 为null时不打开
     */
    public static void openSingleImage(Activity activity, String image, ImageView itemImage) {
        ArrayList<String> positions = new ArrayList<>();
        if (itemImage == null) return;
        positions.add(ViewPosition.from(itemImage).pack());

        Intent intent = new Intent(activity, ImagePagerActivity.class);
        LogUtils.debug("sssssssss=", image);
        // A null or empty URL opens nothing; otherwise a one-element list with index 0 is sent
        // with the single packed position.
        if (!TextUtils.isEmpty(image)) {
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            list.add(image);
            intent.putExtra(ImagePagerActivity.INTENT_IMAGE_URLS, list);
            intent.putExtra(ImagePagerActivity.INTENT_IMAGE_INDEX, 0);
            intent.putStringArrayListExtra(ImagePagerActivity.INTENT_ITEM_POSITIONS, positions);
            activity.startActivity(intent);
            //进入 退出的时候不要动画
            activity.overridePendingTransition(0, 0);
        }

    }


    /**
     * 用于提供监听事件
     *
     * @return
     */
    public static PositionListener getPositionListener() {
        // Returns the stored listener, which can be null.
        return positionListener;
    }


}
