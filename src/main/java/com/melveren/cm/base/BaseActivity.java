/*
 * Base class for the app's plain activities. onCreate paints a white status bar with dark icons,
 * registers a HomeKeyEventBroadCastReceiver for close-system-dialogs, screen-off and connectivity
 * broadcasts, and subscribes to BroadcastSender's global monitor channel. The current network
 * type, and later net-state intents, reach the overridable onNetStateChanged; onDestroy undoes
 * both registrations. AppState user fields are written into the saved state and read back on
 * restore, so they survive recreation. The class also wraps every content view, drops touches from
 * extra fingers, provides title-bar, loading-dialog and transition helpers, and pins the font
 * scale to the default.
 */
package com.melveren.cm.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.melveren.cm.R;
import com.melveren.cm.app.MainApplication;
import com.melveren.cm.receiver.HomeKeyEventBroadCastReceiver;
import com.melveren.cm.utils.ActivityUtils;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.BroadcastSender;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.dialog.CustomLoadingDialog;
import com.melveren.cm.view.popup.PopupView;
import com.trello.rxlifecycle.components.RxActivity;

import rx.Observable;

public class BaseActivity extends RxActivity {
    public TextView titleView;
    /**
     * Shown by subclasses; dismissed in onStop if it is still showing.
     */
    protected AlertDialog alertDialog;
    protected int requestCode = 0;
    protected int backCount = 0;
    protected final int defaultFlag = 0;
    protected final int loginRequestCode = 1010;
    protected final int scanRequestCode = 1011;
    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    private PopupView popupView;
    private CustomLoadingDialog loadingDialog;
    private Observable<Intent> globalMonitorObservable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR turns the status bar icons dark, so they stay visible on
        // the white color set above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(homeKeyReceiver, filter);
        // Runs inside onCreate, so if a subclass calls super.onCreate first, its onNetStateChanged
        // override fires before the rest of the subclass's onCreate has run.
        subscribeGlobalMonitor();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Both View overloads pass the view through ActivityUtils.wrapContentView, so every layout
        // set by a subclass is wrapped the same way.
        super.setContentView(ActivityUtils.wrapContentView(this, view), params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(ActivityUtils.wrapContentView(this, view));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent and then goes through the View overload, so content set by
        // resource id is wrapped too.
        View view = View.inflate(this, layoutResID, null);
        setContentView(view);
    }

    /**
     * Hook for subclasses: it receives the type from AppUtils.getNetworkType at creation and the
     * CHECK_NET_STATE extra afterwards. It does nothing by default.
     */
    protected void onNetStateChanged(String netType) {

    }

    private void subscribeGlobalMonitor() {
        onNetStateChanged(AppUtils.getNetworkType(this));
        globalMonitorObservable = BroadcastSender.getInstance().register("com.melveren.chongmeng.GLOBAL_MONITORING", Intent.class);
        // The subscription ends in onDestroy, where this same observable is unregistered from the
        // same channel.
        globalMonitorObservable.subscribe(this::handleGlobalIntent);
    }

    private void handleGlobalIntent(Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored; only CHECK_NET_STATE is acted on, and other
        // actions fall through to the empty default.
        if (AppUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.melveren.chongmeng.CHECK_NET_STATE":
                onNetStateChanged(intent.getStringExtra("com.melveren.chongmeng.CHECK_NET_STATE"));
                break;

            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_MASK removes the pointer index. For example, 0x0105 (a second finger going down)
        // & 0xff = 5 = ACTION_POINTER_DOWN; that event is consumed here, so views never see a
        // second finger, while single-touch events pass on as usual.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                return true;
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the values go into the bundle the system keeps;
        // onRestoreInstanceState reads the same four keys.
        outState.putString("uid", AppState.getUserId());
        outState.putString("userState", AppState.getUserState());
        outState.putString("secret", AppState.privateSecret);
        outState.putBoolean("isLogin", AppState.isUserLogin());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Puts the saved user id, state, secret and login flag back into AppState before the views
        // are restored.
        if (savedInstanceState != null) {
            AppState.setUserId(this, savedInstanceState.getString("uid"));
            AppState.setUserState(this, savedInstanceState.getString("userState"));
            AppState.privateSecret = savedInstanceState.getString("secret");
            AppState.setUserLogin(this, savedInstanceState.getBoolean("isLogin"));
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after the app went to the background
        if (!MainApplication.isAppInForeground) {
            // onStop clears the flag when AppUtils reports the app is no longer in the foreground,
            // so this block runs once, on the first resume after that; it also marks AppState as
            // not initialised.
            MainApplication.isAppInForeground = true;
            AppUtils.onReturnToForeground(this, 10L);
            AppState.isInitialized = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Context context = this.getApplicationContext();
        // Checked on every stop; the shared flag is cleared only when the whole app has left the
        // foreground.
        if (!AppUtils.isAppOnForeground(context)) {
            MainApplication.isAppInForeground = false;
        }

        // Closes an alertDialog that is still visible when the activity stops.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog, then undoes the receiver and channel registrations made in
        // onCreate, all before super.
        dismissLoading();
        unregisterReceiver(homeKeyReceiver);
        if (globalMonitorObservable != null) {
            BroadcastSender.getInstance().unregister("com.melveren.chongmeng.GLOBAL_MONITORING", globalMonitorObservable);
        }
        super.onDestroy();
    }

    /**
     * overridePendingTransition follows finish() so that the closing transition uses the
     * push_left_in / push_right_out pair.
     */
    public void finishWithAnimation() {
        this.finish();
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
    }

    //播放从右向左推出的动画
    public void playForwardAnimation() {
        // Takes effect when called right after starting an activity, giving the new screen the
        // push_right_in / push_left_out pair.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void showLoading(boolean outsideTouchCancel) {
        // Does nothing while the activity is finishing. The dialog is created lazily and reused
        // while it exists; dismissLoading drops it, so the next call builds a new one.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new CustomLoadingDialog(this);
            }
            loadingDialog.setCancelOutside(outsideTouchCancel);
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Only a dialog that is showing is dismissed and released; one that was created but is
        // hidden is kept for reuse.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void dismissPopup() {
        if (popupView != null) {
            popupView.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides any popup first, then lets the default back handling run.
        dismissPopup();
        super.onBackPressed();
    }

    /**
     * Wires the back area to finishActivity and the skip button to onSkipAction. A skipText that
     * AppUtils.isEmpty judges empty hides the skip button; otherwise the button shows the text.
     */
    public void setTitleBar(String backText, String title, String skipText) {
        View layoutBack = findViewById(R.id.layout_title_bar_back);
        layoutBack.setOnClickListener(this::onBackBarClick);
        TextView tvBack = (TextView) findViewById(R.id.tv_title_bar_back_text);
        tvBack.setText(backText);
        layoutBack.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView btnSkip = (TextView) findViewById(R.id.btn_title_bar_skip);
        btnSkip.setOnClickListener(this::onSkipBarClick);
        btnSkip.setVisibility(View.VISIBLE);
        if (AppUtils.isEmpty(skipText)) {
            btnSkip.setVisibility(View.GONE);
        } else {
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setText(skipText);
        }
    }

    private void onBackBarClick(View view) {
        finishActivity();
    }

    private void onSkipBarClick(View view) {
        onSkipAction();
    }

    /**
     * Variant for layouts with tv_title_bar_title and a right-hand button. The skip container is
     * always shown and wired to onSkipAction. An empty rightText hides both right-hand labels;
     * otherwise the skip label shows rightText and the right label keeps it too. An empty backText
     * clears the back label.
     */
    public void setTitleBarWithRight(String backText, String title, String rightText) {
        View viewBack = findViewById(R.id.layout_title_bar_back);
        viewBack.setOnClickListener(this::onRightBackClick);
        TextView tvBack = (TextView) findViewById(R.id.tv_title_bar_back_text);
        TextView tvRight = (TextView) findViewById(R.id.btn_right_bar);
        LinearLayout btnSkip = (LinearLayout) findViewById(R.id.layout_title_bar_skip);
        if (AppUtils.isEmpty(backText)) {
            tvBack.setText("");
        } else {
            tvBack.setText(backText);
        }
        viewBack.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText(title);
        tvRight.setText(rightText);
        TextView tvSkip = (TextView) findViewById(R.id.btn_title_bar_skip);
        btnSkip.setOnClickListener(this::onRightSkipClick);
        btnSkip.setVisibility(View.VISIBLE);
        if (AppUtils.isEmpty(rightText)) {
            tvSkip.setVisibility(View.GONE);
        }
        if (AppUtils.isEmpty(rightText)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setText(rightText);
        }
    }

    private void onRightBackClick(View view) {
        finishActivity();
    }

    private void onRightSkipClick(View view) {
        onSkipAction();
    }

    /**
     * Hook for the title bar's skip or right-hand button; does nothing unless overridden.
     */
    protected void onSkipAction() {

    }

    /**
     * Called by both title-bar back areas; override it to change what back does. By default it
     * finishes with the slide animation.
     */
    protected void finishActivity() {
        finishWithAnimation();
    }

    @Override
    public Resources getResources() {
        // Each call applies a fresh default Configuration, whose fontScale is 1.0, to the
        // activity's resources, so text ignores the system font size setting. Any exception falls
        // back to the unmodified resources.
        try {
            Resources res = super.getResources();
            //禁止更改文字大小
            android.content.res.Configuration configuration = new android.content.res.Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();
    }
}
