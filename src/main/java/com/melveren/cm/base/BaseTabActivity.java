/*
 * Base class for the root tab activity. Like the other base activities, it registers a
 * HomeKeyEventBroadCastReceiver for screen-off, close-system-dialogs and connectivity broadcasts
 * and subscribes to the global monitor channel that feeds onNetStateChanged. onDestroy undoes both
 * registrations and then calls AppUtils.release. The back key uses a two-press exit guarded by
 * isExitPressed and a 3 s timer, and the font scale is pinned to 1.0 both in getResources and
 * again on each resume.
 */
package com.melveren.cm.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.melveren.cm.R;
import com.melveren.cm.core.ActivityStack;
import com.melveren.cm.receiver.HomeKeyEventBroadCastReceiver;
import com.melveren.cm.utils.BroadcastSender;
import com.melveren.cm.utils.CacheHelper;
import com.melveren.cm.utils.AppUtils;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;

/**
 * Root tab host. A double back press exits the app, and AppUtils.release runs when this host
 * is destroyed.
 */
public class BaseTabActivity extends RxFragmentActivity {
    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    /**
     * True for 3000 ms after a first back press, and a second press within that window exits; the
     * flag is cleared from a Timer thread.
     */
    boolean isExitPressed;
    private Observable<Intent> globalMonitorObservable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Paired with unregisterReceiver in onDestroy.
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(homeKeyReceiver, filter);
        subscribeGlobalMonitor();
    }

    protected void onNetStateChanged(String netType) {

    }

    private void subscribeGlobalMonitor() {
        // Reports the current network type once at creation; after that, CHECK_NET_STATE extras
        // from the channel arrive through handleGlobalIntent.
        onNetStateChanged(AppUtils.getNetworkType(this));
        globalMonitorObservable = BroadcastSender.getInstance().register("com.melveren.chongmeng.GLOBAL_MONITORING", Intent.class);
        globalMonitorObservable.subscribe(this::handleGlobalIntent);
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
    protected void onDestroy() {
        unregisterReceiver(homeKeyReceiver);
        if (globalMonitorObservable != null) {
            BroadcastSender.getInstance().unregister("com.melveren.chongmeng.GLOBAL_MONITORING", globalMonitorObservable);
        }
        // Runs after both unregistrations and before super.onDestroy.
        AppUtils.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press counts; auto-repeats while the key is held (repeat
        // count above 0) fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {// 点击返回键退出
            // For example, a press at 0 s shows the exit toast and sets the flag; a second press
            // at 2 s exits, while one at 4 s finds the flag cleared and shows the toast again.
            if (isExitPressed) {
                isExitPressed = false;
                // Before exiting, is_start_splash is set to false in the cache and analytics is
                // told the process is being killed.
                CacheHelper.putBoolean(this, "is_start_splash", false);
                MobclickAgent.onKillProcess(this);
                ActivityStack.exitApp();
            } else {
                AppUtils.showToast(this, R.string.exit_app,0);
                isExitPressed = true;
                // Each first press starts a new Timer, whose task only clears the flag after 3000
                // ms.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        isExitPressed = false;
                    }
                }, 3000L);
            }
            // Both branches consume the back press, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Resources getResources() {
        try {
            // Each call applies a default Configuration, whose fontScale is 1.0, so text ignores
            // the system font size; on any exception the unmodified resources are returned.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Sets fontScale to 1.0 on the current configuration again on every resume, on top of what
        // getResources already applies.
        Resources res = getResources();
        //禁止更改文字大小
        Configuration configuration = res.getConfiguration();
        configuration.fontScale = 1.0f;
        res.updateConfiguration(configuration, res.getDisplayMetrics());
    }
}
