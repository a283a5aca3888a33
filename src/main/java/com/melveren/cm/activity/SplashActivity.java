/*
 * Shows a splash screen with a five-second countdown, then opens MainActivity and finishes itself.
 * onCreate starts a configuration fetch and the SkipCountDownTimer. A tap on the countdown text
 * and the timer running out both lead to skipToMain, which records that the app has been opened
 * and stores the current version name before switching screens. The Back key is consumed while the
 * splash is showing, and onDestroy cancels the timer.
 */
package com.melveren.cm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.request.ConfigurationRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.CacheHelper;
import com.melveren.cm.utils.AppUtils;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private TextView countdownText; // 倒计时text
    private ImageView logoImage;
    private SkipCountDownTimer skipTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Started before the views so the fetch overlaps the countdown; nothing in this class
        // waits for its result.
        new ConfigurationRequest().fetchConfiguration();
        initViews();
    }

    private void initViews() {
        countdownText = (TextView) findViewById(R.id.countdown);
        logoImage = (ImageView) findViewById(R.id.iv_splash_logo_service);
        logoImage.setOnClickListener(this);
        countdownText.setOnClickListener(this);
        countdownText.setText("跳过广告5s");
        countdownText.setVisibility(View.VISIBLE);
        // 5000 ms in total with a tick every 1000 ms, matching the "5s" label set just above.
        skipTimer = new SkipCountDownTimer(5000, 1000);
        skipTimer.start();
    }

    //    广告跳转
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.countdown:
                skipToMain();
                break;
        }
    }

    //跳转主页面
    private void skipToMain() {
        // Clears the first-launch flag and stores the running version name as historyVersion
        // before the screen switch.
        CacheHelper.putBoolean(this, "isFirstInAPP", false);
        CacheHelper.putString(this, "historyVersion", AppUtils.getVersionName(this));
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
        playForwardAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            skipToMain();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds rounded up. For example, 4990 ms or 5000 ms left gives 5, so the
            // text reads "跳过广告5s".
            countdownText.setText("跳过广告" + ((millisUntilFinished + 999) / 1000) + "s");
        }
    }

    @Override
    protected void onDestroy() {
        // Without cancel, a timer still running would call skipToMain after this screen is gone
        // and start MainActivity again.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        super.onDestroy();
    }
}
