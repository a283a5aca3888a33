/*
 * Confirms account cancellation: tapping the confirm view clears the stored login info, opens
 * MainActivity with the "tab" extra set to "recommend_tab", and finishes this screen with the base
 * class's exit animation.
 */
package com.melveren.cm.activity.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melveren.cm.R;
import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.PreferenceUtils;

public class AccountLogoutActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_account_logout);
        initViews();
    }

    private void initViews() {
        activity = this;
        setTitleBar("", "账号注销", "");
        findViewById(R.id.sure_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sure_logout:
                // The login info is cleared before MainActivity is started, so it is already gone
                // when that screen is created.
                PreferenceUtils.clearLoginInfo(activity);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("tab", "recommend_tab");
                startActivity(intent);
                finishWithAnimation();
                break;
            default:
                break;
        }
    }
}
