/*
 * Base class for activities that host support fragments, doing much the same as BaseActivity. It
 * sets a white status bar with dark icons, wraps content views, registers a
 * HomeKeyEventBroadCastReceiver for screen-off, close-system-dialogs and connectivity broadcasts,
 * subscribes to the global monitor channel that feeds onNetStateChanged, consumes extra-finger
 * touches and fixes the font scale. It differs in a few ways: the status bar is set before
 * super.onCreate, each resume is reported to ActivityHelper, stream errors are printed,
 * touch-dispatch exceptions are caught, and the title-bar back label falls back to a string
 * resource.
 */
package com.melveren.cm.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.melveren.cm.R;
import com.melveren.cm.receiver.HomeKeyEventBroadCastReceiver;
import com.melveren.cm.utils.ActivityHelper;
import com.melveren.cm.utils.ActivityUtils;
import com.melveren.cm.utils.BroadcastSender;
import com.melveren.cm.utils.AppUtils;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

public class BaseFragmentActivity extends RxFragmentActivity {
    /**
     * Shown by subclasses; dismissed in onStop while it is still showing.
     */
    protected AlertDialog loadingDialog;
    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    private Observable<Intent> globalMonitorObservable;

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHelper.onActivityResume(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Every content view goes through ActivityUtils.wrapContentView; the layout-id overload
        // inflates the layout and routes it through the View overload.
        super.setContentView(ActivityUtils.wrapContentView(this, view), params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(ActivityUtils.wrapContentView(this, view));
    }

    @Override
    public void setContentView(int layoutResID) {
        View view = View.inflate(this, layoutResID, null);
        setContentView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes a loading dialog that subclasses left showing when the activity stops.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks let onDestroy run even if onCreate never reached the registrations.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        if (globalMonitorObservable != null) {
            BroadcastSender.getInstance().unregister("com.melveren.chongmeng.GLOBAL_MONITORING", globalMonitorObservable);
        }
        super.onDestroy();
    }

    /**
     * An empty backText shows the R.string.back label. An empty skipText hides the skip button;
     * otherwise the button shows skipText. Back taps go to onBackAction and skip taps to
     * onSkipAction.
     */
    public void setTitleBar(String backText, String title, String skipText) {
        View layoutBack = findViewById(R.id.layout_title_bar_back);
        layoutBack.setOnClickListener(this::onBackClick);
        TextView tvBack = (TextView) findViewById(R.id.tv_title_bar_back_text);
        if (AppUtils.isEmpty(backText)) {
            tvBack.setText(R.string.back);
        } else {
            tvBack.setText(backText);
        }
        layoutBack.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView btnSkip = (TextView) findViewById(R.id.btn_title_bar_skip);
        btnSkip.setOnClickListener(this::onSkipClick);
        btnSkip.setVisibility(View.VISIBLE);
        if (AppUtils.isEmpty(skipText)) {
            btnSkip.setVisibility(View.GONE);
        } else {
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setText(skipText);
        }
    }

    private void onBackClick(View view) {
        onBackAction();
    }

    private void onSkipClick(View view) {
        onSkipAction();
    }

    /**
     * By default, back finishes the activity with the slide-out animation; override to change it.
     */
    protected void onBackAction() {
        finishWithAnimation();
    }

    protected void onSkipAction() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the other base activities, the status bar color and flag are set before
        // super.onCreate, and 1 is passed as the last StatusBarUtil argument instead of 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),1);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the null-checked unregisterReceiver in onDestroy.
        registerReceiver(homeKeyReceiver, filter);
        subscribeGlobalMonitor();
    }

    protected void onNetStateChanged(String netType) {

    }

    private void subscribeGlobalMonitor() {
        onNetStateChanged(AppUtils.getNetworkType(this));
        globalMonitorObservable = BroadcastSender.getInstance().register("com.melveren.chongmeng.GLOBAL_MONITORING", Intent.class);
        // The second consumer receives stream errors and prints their stack trace, so an error
        // ends this subscription with a printed trace.
        globalMonitorObservable.subscribe(this::handleGlobalIntent, Throwable::printStackTrace);
    }

    private void handleGlobalIntent(Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored; only CHECK_NET_STATE reaches onNetStateChanged.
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
        try {
            // A masked action of 5 (ACTION_POINTER_DOWN, e.g. raw 0x0105 for a second finger) is
            // consumed, so views only see single touches.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    return true;
                default:
                    return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    protected void finishWithAnimation() {
        // finish() comes before overridePendingTransition so that the closing transition uses the
        // push_left_in / push_right_out pair.
        this.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public Resources getResources() {
        // Each call resets the resources to a default Configuration with fontScale 1.0, ignoring
        // the system font size; on any exception the untouched resources are returned.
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
