/*
 * Second step of changing the mobile number: the user enters a new number, requests a code for it,
 * then submits the number and the code. sendCode goes through SendCodeCallback, which stores the
 * returned sid and calls startCountdown. The countdown thread posts ticks to handler, and
 * handleMessage updates the resend button on the main thread. onSkipAction validates the input
 * before calling updateMobile, and onDestroy interrupts the countdown thread.
 */
package com.melveren.cm.activity.mine.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.request.SendSmsCodeRequest;
import app.api.service.request.UpdateMobileRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

public class BindNewMobileActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    Activity activity;
    TextView sendCodeButton;

    private EditText mobileEdit;
    private EditText codeEdit;
    /**
     * Created with this activity as its callback on the thread that builds the activity, the main
     * thread. Ticks sent from the countdown thread are therefore handled where the views may be
     * touched.
     */
    Handler handler = new Handler(this);
    /**
     * Holds the thread from the most recent startCountdown call so that onDestroy can interrupt
     * it.
     */
    private Thread countdown;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bind_new);
        initViews();
    }

    // countdown ticks posted by BindCountdownTask, arg1 is the seconds left
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // Tick 0 restores the resend text, the click and the normal colour. Tick 60, the first
            // tick of a run, switches to the grey colour while the button is disabled. Ticks 59 to
            // 1 only update the seconds; for example, arg1 42 shows "42s后重发".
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
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    private void initViews() {
        activity = this;
        setTitleBar("", "更改手机号", "完成");

        TextView rightSkip = (TextView) findViewById(R.id.btn_title_bar_skip);
        rightSkip.setTextSize(12);
        mobileEdit = (EditText) findViewById(R.id.phone_num);
        codeEdit = (EditText) findViewById(R.id.code_et);
        sendCodeButton = (TextView) findViewById(R.id.time_tv);
        sendCodeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.time_tv) {
            String mobileNum = mobileEdit.getText().toString().trim();
            // Only the length is checked: a trimmed input of at least 11 characters is sent, so
            // "1380013" (7 characters) gets the toast, and the characters are not checked to be
            // digits.
            if (AppUtils.isNotEmpty(mobileNum) && mobileNum.length() >= 11) {
                sendCode(mobileNum);
            } else {
                ToastUtils.showToast(activity, "请输入手机号");
            }
        }
    }

    @Override
    protected void onSkipAction() {
        String mobileNum = mobileEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();

        // The same length rule as the send button. The code only has to be non-empty before
        // updateMobile runs, and each failed check shows a toast and sends nothing.
        if (AppUtils.isEmpty(mobileNum)
                || mobileNum.length() < 11) {
            ToastUtils.showToast(activity,
                    "请输入正确的手机号");
            return;
        }

        if (AppUtils.isEmpty(code)) {
            ToastUtils.showToast(activity,
                    "请输入验证码");
            return;
        }
        updateMobile(mobileNum, code);
    }

    /**
     * Package-visible so that SendCodeCallback can start the countdown once the code has been
     * sent.
     */
    final void startCountdown() {
        // Each call starts a new thread. The button stays unclickable until its 0 tick.
        sendCodeButton.setClickable(false);
        countdown = new Thread(new BindCountdownTask(this));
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


    public void sendCode(String mobileNum) {
        SendSmsCodeRequest sendSmsCodeRequest = new SendSmsCodeRequest();
        sendSmsCodeRequest.sendSmsCode(mobileNum, "change_mobile", new SendCodeCallback(this));
    }

    public void updateMobile(String mobileNum, String code) {
        UpdateMobileRequest updateMobileRequest = new UpdateMobileRequest();
        updateMobileRequest.updateMobile(mobileNum, code, new UpdateMobileCallback(this));
    }

}
