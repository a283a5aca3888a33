/*
 * First step of changing the mobile number: it proves that the user owns the currently bound
 * number. onCreate reads the number from the "mobileNum" extra, shows it masked and requests a
 * code at once. SendChangeCodeCallback stores the sid and starts the ChangeCountdownTask ticks,
 * which handleMessage shows on the resend button. The title-bar action sends the entered code to
 * verifyCode, and on success VerifyChangeCodeCallback opens BindNewMobileActivity.
 */
package com.melveren.cm.activity.mine.setting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.request.SendSmsCodeRequest;
import app.api.service.request.VerifySmsCodeRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

public class ChangeMobileActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    Activity activity;
    private String mobileNum;
    private EditText codeEdit;

    private TextView phoneNumText;
    TextView sendCodeButton;
    /**
     * Bound to the main thread when the activity is built, so the countdown thread's ticks reach
     * handleMessage on the UI thread.
     */
    Handler handler = new Handler(this);
    private Thread countdown;


    // countdown ticks posted by ChangeCountdownTask, arg1 is the seconds left
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // Tick 0 makes the button usable again with the resend text. Tick 60 turns the text
            // grey while the button is disabled, and every other tick only shows the seconds left,
            // such as "30s后重发".
            if (msg.arg1 == 0) {
                sendCodeButton.setText("重发验证码");
                sendCodeButton.setClickable(true);
                sendCodeButton.setTextColor(getResources().getColor(R.color.theme_color_7));
            } else if (msg.arg1 == 60) {
                if (!sendCodeButton.isClickable()) {
                    sendCodeButton.setTextColor(getResources().getColor(R.color.theme_color_9));
                }
                sendCodeButton.setText(msg.arg1 + "s后重发");
            } else {
                sendCodeButton.setText(msg.arg1 + "s后重发");
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_mobile);
        initViews();
        // The first code is requested as soon as the screen opens. The button stays clickable
        // until SendChangeCodeCallback starts the countdown.
        sendSmsCode();
    }

    private void initViews() {
        activity = this;
        // Supplied by AccountSafetyActivity. initViews calls replaceAll on it, so this extra must
        // be present and non-null.
        mobileNum = getIntent().getStringExtra("mobileNum");

        setTitleBar("", "更换手机号", "下一步");

        TextView skip = (TextView) findViewById(R.id.btn_title_bar_skip);
        skip.setTextSize(12);
        skip.setTextColor(Color.parseColor("#999999"));
        phoneNumText = (TextView) findViewById(R.id.iphone_num);
        String text = "验证当前绑定手机号 ";
        // Masks the middle four digits: "12345678901" becomes "123****8901".
        String maskNumber = mobileNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        text = text + maskNumber;
        phoneNumText.setText(text);
        sendCodeButton = (TextView) findViewById(R.id.time_tv);
        sendCodeButton.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.code_et);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.time_tv) {
            // Resends to the same stored number. While the countdown runs the button is not
            // clickable, so this is not reached.
            sendSmsCode();
        }
    }

    @Override
    protected void onSkipAction() {
        String code = codeEdit.getText().toString().trim();
        // An empty or blank code only shows a toast, and no request is sent.
        if (AppUtils.isNotEmpty(code)) {
            verifyCode(code);
        } else {
            ToastUtils.showToast(activity, "请输入验证码");
        }
    }

    final void startCountdown() {
        sendCodeButton.setClickable(false);
        countdown = new Thread(new ChangeCountdownTask(this));
        countdown.start();
    }

    @Override
    protected void onDestroy() {
        // Ends the countdown thread, which would otherwise tick on for up to a minute.
        if (countdown != null) {
            countdown.interrupt();
        }
        super.onDestroy();
    }

    // sends a verification code to the currently bound number
    public void sendSmsCode() {
        SendSmsCodeRequest sendSmsCodeRequest = new SendSmsCodeRequest();
        sendSmsCodeRequest.sendSmsCode(mobileNum, "change_mobile", new SendChangeCodeCallback(this));
    }

    public void verifyCode(String code) {
        VerifySmsCodeRequest verifySmsCodeRequest = new VerifySmsCodeRequest();
        // Verifies with the same number and the same "change_mobile" scene that sendSmsCode used.
        verifySmsCodeRequest.verifySmsCode(mobileNum, code, "change_mobile", new VerifyChangeCodeCallback(this));
    }
}
