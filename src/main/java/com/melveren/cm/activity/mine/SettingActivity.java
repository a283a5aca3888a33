/*
 * Settings screen that wires each row to a handler in onClick. The account rows open their
 * sub-screens, and the agreement rows open a web view at a configured address. Clear-cache empties
 * the cache and shows the new size. Logout clears the stored login and returns to the main screen.
 * The cache size and the version label are filled in when the screen is built.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melveren.cm.R;
import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.activity.mine.setting.AccountInfoActivity;
import com.melveren.cm.activity.mine.setting.AccountSafetyActivity;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.CacheUtils;
import com.melveren.cm.utils.CopywriterConfig;
import com.melveren.cm.utils.PreferenceUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.webview.BaseWebViewActivity;

/**
 * Settings screen. The account rows and the logout button appear only if AppUtils.isLoggedIn()
 * is true when the screen is built.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout accountLayout;
    private TextView cacheNum;
    private TextView exitLoginBtn;
    private TextView versionText;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    private void initViews() {
        // Kept as the context for the intents built in onClick.
        this.activity = this;
        setTitleBar("", "设置", "");
        this.accountLayout = (LinearLayout) findViewById(R.id.account_layout);
        findViewById(R.id.account_info).setOnClickListener(this);
        findViewById(R.id.account_safety).setOnClickListener(this);
        findViewById(R.id.privacy_agreement).setOnClickListener(this);
        findViewById(R.id.user_agreement).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        this.cacheNum = (TextView) findViewById(R.id.cache_num);
        // The size is read here and read again only after clearing, so it does not follow cache
        // changes made elsewhere while the screen is open.
        this.cacheNum.setText(CacheUtils.getTotalCacheSize(this));
        findViewById(R.id.recommend).setOnClickListener(this);
        findViewById(R.id.praise).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        this.versionText = (TextView) findViewById(R.id.versions_code);
        // Prefixes the version name with "V", so a name of 2.3.1 shows as V2.3.1.
        this.versionText.setText("V" + AppUtils.getVersionName(this));
        this.exitLoginBtn = (TextView) findViewById(R.id.exit_login);
        this.exitLoginBtn.setOnClickListener(this);
        if (AppUtils.isLoggedIn()) {
            this.accountLayout.setVisibility(View.VISIBLE);
            this.exitLoginBtn.setVisibility(View.VISIBLE);
            return;
        }
        this.accountLayout.setVisibility(View.GONE);
        this.exitLoginBtn.setVisibility(View.GONE);
    }

    /**
     * A clicked view whose id has no case here falls through to default, and nothing happens.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.account_info:
                startActivity(new Intent(this.activity, AccountInfoActivity.class));
                playForwardAnimation();
                return;
            case R.id.account_safety:
                startActivity(new Intent(this.activity, AccountSafetyActivity.class));
                playForwardAnimation();
                return;
            case R.id.clear_cache:
                // Clears the cache first and then re-reads the size, so the label shows what
                // remains afterward.
                CacheUtils.clearAllCache(this);
                this.cacheNum.setText(CacheUtils.getTotalCacheSize(this));
                return;
            case R.id.exit_login:
                // Login info is cleared before MainActivity starts, so the main screen opens
                // logged out, on the tab named by the "tab" extra.
                PreferenceUtils.clearLoginInfo(this);
                intent = new Intent(this.activity, MainActivity.class);
                intent.putExtra("tab", "recommend_tab");
                startActivity(intent);
                // Closes the settings screen so that going back does not return to a screen built
                // for the logged-in user.
                finishWithAnimation();
                return;
            case R.id.privacy_agreement:
                intent = new Intent(this.activity, BaseWebViewActivity.class);
                // The address is looked up by key in CopywriterConfig, and titleType "2" is passed
                // to the web view as its title type.
                intent.putExtra("weburl", CopywriterConfig.getCopywriter(CopywriterConfig.privacyPolicyHref));
                intent.putExtra("titleType", "2");
                startActivity(intent);
                playForwardAnimation();
                return;
            case R.id.user_agreement:
                intent = new Intent(this.activity, BaseWebViewActivity.class);
                intent.putExtra("weburl", CopywriterConfig.getCopywriter(CopywriterConfig.userAgreementHref));
                intent.putExtra("titleType", "2");
                startActivity(intent);
                playForwardAnimation();
                return;
            default:
                return;
        }
    }
}
