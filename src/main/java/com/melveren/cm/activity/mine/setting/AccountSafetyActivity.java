/*
 * Shows the account's bound mobile number in masked form and routes to two places: the number row
 * opens ChangeMobileActivity and the cancel row opens AccountLogoutActivity. The user info is read
 * once from AppState in initViews, and its mobile number is handed on as the "mobileNum" extra
 * that ChangeMobileActivity reads.
 */
package com.melveren.cm.activity.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.entity.UserInfoEntity;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.AppUtils;

public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private UserInfoEntity userInfo;
    private TextView wxBindText;
    private TextView qqBindText;
    private TextView cellphoneText;
    private TextView changeText;
    private RelativeLayout accountCancelLayout;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_account_safety);
        initViews();
    }

    private void initViews() {
        activity = this;

        setTitleBar("", "账户与安全", "");
        cellphoneText = (TextView) findViewById(R.id.cellphone);
        wxBindText = (TextView) findViewById(R.id.wx_bind);
        qqBindText = (TextView) findViewById(R.id.qq_bind);
        changeText = (TextView) findViewById(R.id.change_tv);
        accountCancelLayout = (RelativeLayout) findViewById(R.id.account_cancel);
        findViewById(R.id.bind_mobile_layout).setOnClickListener(this);
        wxBindText.setOnClickListener(this);
        qqBindText.setOnClickListener(this);
        accountCancelLayout.setOnClickListener(this);

        // Read once when the screen is created, so later changes in AppState are not seen while
        // this screen stays open.
        userInfo = AppState.getUserInfoEntity();
        if (AppUtils.isNotEmpty(userInfo.mobile)) {
            // hide the middle four digits of the number
            String maskNumber = userInfo.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            // For example, "12345678901" is shown as "123****8901". A number with fewer than 11
            // digits has no match and is shown unchanged.
            cellphoneText.setText(maskNumber);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.bind_mobile_layout:
                intent = new Intent(activity, ChangeMobileActivity.class);
                // Passes the unmasked number. ChangeMobileActivity sends the code to this number
                // and does its own masking for display.
                intent.putExtra("mobileNum", userInfo.mobile);
                startActivity(intent);
                playForwardAnimation();
                break;
            case R.id.account_cancel:
                startActivity(new Intent(activity, AccountLogoutActivity.class));
                playForwardAnimation();
                break;
            default:
                break;
        }
    }
}
