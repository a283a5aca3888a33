/*
 * Verification-code screen for signing up or logging in by phone. It takes the phone number and
 * the source from the launching intent and starts a countdown thread at once. handleMessage
 * renders the countdown messages, and at zero the timer text becomes clickable again so that
 * tapping it re-sends the code. The login button submits the trimmed code, and going back reopens
 * RegisterActivity with the same number and source.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.request.RegisterOrLoginRequest;
import app.api.service.request.SendSmsCodeRequest;
import app.api.service.request.UserInfoRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;

public class RegisterLoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    Activity activity;
    private EditText codeEdit;
    TextView loginBtn;
    private String phoneNum;
    private TextView phoneText;
    TextView timeText;
    /**
     * The handler is created on the main thread during construction, so handleMessage runs on the
     * UI thread and may touch views.
     */
    Handler handler = new Handler(this);
    private Thread countdown;
    String fromSource = "";

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        // Only what == 1 is handled, and arg1 holds the seconds left. For example, 60 shows
        // "60s后重发" and 0 restores the resend text.
        if (msg.what == 1) {
            //remaining 0
            if (msg.arg1 == 0) {
                // 重新发送
                this.timeText.setText("重新发送");
                this.timeText.setClickable(true);
                //重新发送字字色
                this.timeText.setTextColor(getResources().getColor(R.color.theme_color_7));
            } else if (msg.arg1 == 60) {
                //字体颜色变为不可按颜色
                if (!this.timeText.isClickable()) {
                    this.timeText.setTextColor(getResources().getColor(R.color.theme_color_9));
                }
                this.timeText.setText(msg.arg1 + "s后重发");
            } else {
                this.timeText.setText(msg.arg1 + "s后重发");
            }
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login);
        initViews();
    }

    private void initViews() {
        setTitleBar("", "", "");
        this.activity = this;
        if (getIntent() != null) {
            Intent intent = getIntent();
            // A missing extra leaves phoneNum null, and that null then reaches the prompt text and
            // both requests.
            this.phoneNum = intent.getStringExtra("iphone_num");
            this.fromSource = intent.getStringExtra("from");
        }
        this.phoneText = (TextView) findViewById(R.id.phone_tv);
        this.phoneText.setText("验证码已发送至" + this.phoneNum);
        this.timeText = (TextView) findViewById(R.id.time_tv);
        this.codeEdit = (EditText) findViewById(R.id.gain_code_et);
        this.loginBtn = (TextView) findViewById(R.id.login_btn);
        this.loginBtn.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so startCountdown must run after it to turn
        // the resend text off again.
        this.timeText.setOnClickListener(this);
        startCountdown();
        this.codeEdit.addTextChangedListener(new RegisterLoginCodeWatcher(this));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                return;
            case R.id.time_tv:
                sendSmsCode();
                return;
            default:
                return;
        }
    }

    final void startCountdown() {
        // Turns the resend text off before the thread starts, so tapping it cannot request another
        // code while the countdown runs.
        this.timeText.setClickable(false);
        this.countdown = new Thread(new CountdownRunnable(this));
        this.countdown.start();
    }

    @Override
    protected void onDestroy() {
        // Ends the countdown thread, which would otherwise tick on for up to a minute.
        if (this.countdown != null) {
            this.countdown.interrupt();
        }
        super.onDestroy();
    }

    public void sendSmsCode() {
        new SendSmsCodeRequest().sendSmsCode(this.phoneNum, "register_or_login", new RegisterLoginCallback(this));
    }

    public void login() {
        // The code is trimmed, so stray spaces around it are not sent.
        new RegisterOrLoginRequest().registerOrLogin(this.phoneNum, this.codeEdit.getText().toString().trim(), new LoginCallback(this));
    }

    @Override // com.melveren.cm.base.BaseActivity
    protected void finishActivity() {
        // Overrides the base back action: instead of only closing, it reopens RegisterActivity
        // with the same number and source.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("from", this.fromSource);
        intent.putExtra("iphone", this.phoneNum);
        startActivity(intent);
        finish();
    }

    public void fetchUserInfo() {
        new UserInfoRequest().getUserInfo(new UserInfoCallback(this));
    }
}
