/*
 * Hosts the full-screen pager. It reads the URL list, start index and packed thumbnail positions
 * from the Intent that ImageBrowser built and passes them to PicFragmentPagerAdapter. The
 * ImageDetailFragment pages report their loading state back through FragmentCallback. The top
 * controls save the current image after a storage-permission check or open a share dialog, and a
 * sticky MessageFollow event from EventBus hides or shows them. Back presses go to the current
 * fragment so it can animate out, and the current page index survives recreation.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.entity.MessageFollow;

import com.bumptech.glide.Glide;
import com.melveren.cm.R;
import com.melveren.cm.picturebrowse.browsehelper.ToastHelper;
import com.melveren.cm.picturebrowse.viewdialog.PictureSpinView;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.ImageSaver;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 图片点击浏览主页
 */

public class ImagePagerActivity extends AppCompatActivity implements View.OnClickListener, ImageDetailFragment.FragmentCallback {
    private TextView makeMemeText;

    public static final String INTENT_IMAGE_URLS = "image_urls";//所有url

    public static final String INTENT_IMAGE_INDEX = "image_index";//本次开始的index

    public static final String INTENT_ITEM_POSITIONS = "positions";//所有子目标视图在window中的位置信息


    ViewPager viewPager;
    TextView indicatorText;
    PicFragmentPagerAdapter pagerAdapter;
    private PictureSpinView loadingView;
    private TextView failText;
    private ImageView saveButton;
    private ImageView moreButton;

    /**
     * Page to open: the Intent's index, replaced by the saved page after recreation.
     */
    private int currentPosition;

    private ArrayList<String> thumbPositions = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();
    private File tempFile = null;
    private String lastUrl = "";

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 布局延伸到整个屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        initLibraries();//初始化
        setContentView(R.layout.image_detail_page);

        currentPosition = getIntent().getIntExtra(INTENT_IMAGE_INDEX, 0);
        thumbPositions = getIntent().getStringArrayListExtra(INTENT_ITEM_POSITIONS);
        if (savedInstanceState != null) {
            // A saved page takes priority over the Intent index, so recreation keeps the page that
            // was showing.
            currentPosition = savedInstanceState.getInt("STATE_POSITION", 0);
        }

        initViews(savedInstanceState);
        // Registered once the views are bound: a sticky MessageFollow is delivered during register.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public void initLibraries() {
        ToastHelper.initToast(getApplicationContext());//初始化toast
    }

    private void initViews(Bundle savedInstanceState) {
        // Must be non-null, since its size sets the offscreen limit below.
        imageUrls = getIntent().getStringArrayListExtra(INTENT_IMAGE_URLS);

        viewPager = (ViewPager) findViewById(R.id.pager);
        indicatorText = (TextView) findViewById(R.id.indicator);
        loadingView = (PictureSpinView) findViewById(R.id.loadingIcon);
        failText = (TextView) findViewById(R.id.fail_text);
        saveButton = (ImageView) findViewById(R.id.save_image);
        moreButton = (ImageView) findViewById(R.id.more_image);

        saveButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        makeMemeText = (TextView) findViewById(R.id.make_meme);

        // A limit equal to the image count keeps every page's fragment once created; with 9
        // images, all 9 stay alive.
        viewPager.setOffscreenPageLimit(imageUrls.size());

        pagerAdapter = new PicFragmentPagerAdapter(getSupportFragmentManager(), imageUrls, viewPager, thumbPositions, currentPosition);


        // The indicator is formatted from viewpager_indicator with 1 and the adapter's page count.
        String text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorText.setText(text);//设置当前位置的标识
        makeMemeText.setOnClickListener(new EditImageClickListener(this));
        viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_image:
                // Saves the URL of the page showing now, not the start page.
                checkPermissionAndSave(imageUrls.get(viewPager.getCurrentItem()));
                break;
            case R.id.more_image:
                showShareMenu();
                break;
        }
    }

    final void checkPermissionAndSave(final String url) {
        // Needs both read and write storage permission; if either is missing, a request goes out
        // with code 0x65 and onRequestPermissionsResult handles the result.
        boolean havePermission = AppUtils.hasPermissions(ImagePagerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        //如果已经有了权限,就执行点击保存事件
        if (havePermission) {
            ImageSaver.saveImageAsync(ImagePagerActivity.this, url);
        } else {
            AppUtils.requestPermissions(ImagePagerActivity.this, 0x65, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 存储权限申请结果
        if (requestCode == 0x65 && grantResults.length > 0) {
            // Only the first result is checked. On grant, the saved image is the page current when
            // the result arrives.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->宠萌->权限管理)中配置权限");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageSaver.saveImageAsync(ImagePagerActivity.this, imageUrls.get(viewPager.getCurrentItem()));
            }
        }
    }

    private void showShareMenu() {
        DialogUtils.showShareDialog(this, "3", "", new PagerShareMemeNoOpListener(this), new PagerShareWxNoOpListener(this), new PagerShareFriendsNoOpListener(this), new PagerShareQqNoOpListener(this),
                new PagerShareQzoneNoOpListener(this), new PagerCollectNoOpListener(this), new PagerDeleteNoOpListener(this), new PagerNoInterestNoOpListener(this), new PagerInformNoOpListener(this),
                new CurrentItemClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate as currentPosition.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the current page, which animates out to its thumbnail or finishes the
        // activity.
        ImageDetailFragment currentFragment = (ImageDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        currentFragment.closeOrResetZoom();
    }

    @Override
    public void showLoading() {
        // The three callbacks set at most one of the loader and the failure text visible.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (failText != null) {
            failText.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (failText != null) {
            failText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (failText != null) {
            failText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache when the viewer is destroyed.
        Glide.get(this).clearMemory();
        // Unregisters only if registration happened, so the call does not throw when it did not.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     *@Describe	控制视图显示
     * @param isShow "1"隐藏控件  "0"显示控件
     */
    public void updateControls(String isShow) {
        // Any value other than "1" or "0" changes nothing; makeMemeText stays hidden in both
        // cases.
        if (isShow.equals("1")) {
            makeMemeText.setVisibility(View.GONE);
            indicatorText.setVisibility(View.INVISIBLE);
            saveButton.setVisibility(View.INVISIBLE);
            moreButton.setVisibility(View.INVISIBLE);
        } else if (isShow.equals("0")) {
            makeMemeText.setVisibility(View.GONE);
            indicatorText.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     *@Describe	接受关注订阅的消息
     * @param message
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageFollow message) {
        // Because the subscription is sticky, the latest MessageFollow posted before registration
        // is delivered during register, on the main thread.
        updateControls(message.isShow);
    }

}
