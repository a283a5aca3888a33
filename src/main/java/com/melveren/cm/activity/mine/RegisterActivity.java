/*
 * Runs the phone-number step of sign-up or login: the user types a number, accepts the agreement
 * and privacy terms, and requests an SMS code. The number field feeds RegisterPhoneWatcher. A tap
 * on the code button checks the number against phonePattern and then the checkbox. sendSmsCode
 * posts the number with the purpose "register_or_login". The screen opens and closes with bottom
 * slide animations.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.request.SendSmsCodeRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.CopywriterConfig;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.uiview.AgreementClickSpan;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	private Activity activity;
	TextView gainCodeButton;
	EditText phoneInput;
	private CheckBox privacyCheckBox;
	private TextView privacyView;
	private TextView describeView;
	/**
	 * For example, "13800000000" matches, while "+8613800000000" or a ten-digit number does not.
	 */
	private final String phonePattern = "^1\\d{10}$";
	String fromSource = "";
	private  String presetPhone="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
			// Called in onCreate, so the opening transition uses these animations.
			overridePendingTransition(R.anim.push_bottom_in,R.anim.push_up_out);
		initViews();
	}
	

	private void initViews(){
		activity = this;

		setTitleBar("","","");

		if(getIntent()!=null){
			fromSource = getIntent().getStringExtra("from");
			// A non-empty "iphone" extra prefills the number field further down.
			presetPhone = getIntent().getStringExtra("iphone");
		}

		ImageView imgClose = findViewById(R.id.black_close);
		ImageView imgBack  = findViewById(R.id.iv_back_arrow);
		imgClose.setVisibility(View.VISIBLE);
		imgBack.setVisibility(View.GONE);


		gainCodeButton = findViewById(R.id.gain_code_btn);
		gainCodeButton.setOnClickListener(this);
		// The button starts disabled; RegisterPhoneWatcher is what reacts to input changes.
		gainCodeButton.setEnabled(false);
		phoneInput = findViewById(R.id.phone_num);
		privacyCheckBox = findViewById(R.id.cb_privacyt);
		privacyView = findViewById(R.id.privacy_tv);
		describeView = findViewById(R.id.describe);

		String  desc= CopywriterConfig.getCopywriter(CopywriterConfig.welcomeWord);
		describeView.setText(desc);

		findViewById(R.id.wechat_login).setOnClickListener(this);
		findViewById(R.id.qq_login).setOnClickListener(this);

		//协议组装
		SpannableString spannableString = new SpannableString("我已阅读并同意《宠萌用户协议》和《隐私政策》");

		// Offsets come from indexOf on the same literal. The user agreement spans 7 to 15, and the
		// privacy policy spans 16 to 22, which is the full length.
		int agreementStart = "我已阅读并同意《宠萌用户协议》和《隐私政策》".indexOf("《宠萌用户协议》");
		int agreementEnd = agreementStart + "《宠萌用户协议》".length();
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. Each span
		// runs its own lambda.
		spannableString.setSpan(new AgreementClickSpan(view -> openUserAgreement(view)), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int privacyStart = "我已阅读并同意《宠萌用户协议》和《隐私政策》".indexOf("《隐私政策》");
		int privacyEnd = privacyStart + "《隐私政策》".length();
		spannableString.setSpan(new AgreementClickSpan(view -> openPrivacyPolicy(view)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod makes the TextView hand taps to the clickable spans, and the
		// transparent highlight hides the press colour.
		privacyView.setMovementMethod(LinkMovementMethod.getInstance());
		privacyView.setHighlightColor(getResources().getColor(android.R.color.transparent));
		privacyView.setText(spannableString);

		// The watcher is attached before the preset number is set, so setText with the preset
		// number also passes through it.
		phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
		if(AppUtils.isNotEmpty(presetPhone)){
			phoneInput.setText(presetPhone);
		}
	}

	private void openUserAgreement(View v){
		String hrefString = CopywriterConfig.getCopywriter(CopywriterConfig.userAgreementHref);
		AppUtils.openUrl(this, hrefString, "");
	}

	private void openPrivacyPolicy(View v) {

		String hrefString = CopywriterConfig.getCopywriter(CopywriterConfig.privacyPolicyHref);
		AppUtils.openUrl(this, hrefString, "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.gain_code_btn: //获取短信验证码
				String number = phoneInput.getText().toString().trim();
				// The trimmed number must be "1" followed by 10 digits.
				if(!number.matches(phonePattern)){
					ToastUtils.showToast(this,"请输入正确的手机号");
					break;
				}
				if(privacyCheckBox.isChecked()){
					sendSmsCode();
				}else{
					ToastUtils.showToast(activity,"请先勾选宠萌用户协议和隐私政策");
				}
				break;
		}
	}

	/**
	 * 获取短信验证码
	 */
	public void sendSmsCode() {
		// Reads the field again and trims it the same way as the check in onClick.
		new SendSmsCodeRequest().sendSmsCode(phoneInput.getText().toString().trim(), "register_or_login", new RegisterCallback(this));
	}


	@Override
	protected void finishActivity() {
		closeWithAnimation();
	}

	public void closeWithAnimation() {
		finish();
		// overridePendingTransition comes right after finish so it applies to this closing
		// transition.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}
}
