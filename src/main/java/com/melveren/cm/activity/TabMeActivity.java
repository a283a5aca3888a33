/*
 * Runs the personal tab: a header that shows either the signed-in user or a not-logged-in prompt,
 * plus entries that open the user's pages. onResume picks the header state each time the screen
 * returns. When the user is logged in, it also requests user info through UserInfoCallback, which
 * writes into this class's package-private fields. Most entries log an event and go through
 * startActivityIfLoggedIn, which sends users who are not logged in to RegisterActivity instead.
 * The contact entry shows a QR dialog built from about-us JSON; saving its image needs storage
 * permissions, and a save held up by a permission request resumes in onRequestPermissionsResult
 * with the imageUrl field.
 */
package com.melveren.cm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.request.UserInfoRequest;

import com.melveren.cm.R;
import com.melveren.cm.activity.mine.ConversionActivity;
import com.melveren.cm.activity.mine.MessageNotificationActivity;
import com.melveren.cm.activity.mine.MyAttentionActivity;
import com.melveren.cm.activity.mine.MyCanActivity;
import com.melveren.cm.activity.mine.MyCollectActivity;
import com.melveren.cm.activity.mine.MyFansActivity;
import com.melveren.cm.activity.mine.PetFileActivity;
import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.activity.mine.SettingActivity;
import com.melveren.cm.activity.mine.setting.AccountInfoActivity;
import com.melveren.cm.activity.mine.steward.PetStewardActivity;
import com.melveren.cm.base.BaseTabActivity;
import com.melveren.cm.utils.CircleImageView;
import com.melveren.cm.utils.CopywriterConfig;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.ImageSaver;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TabMeActivity extends BaseTabActivity implements View.OnClickListener {
    /**
     * Package-private, along with attentionText, fansText, userNameText and cachedAvatarUrl,
     * because UserInfoCallback writes them directly.
     */
    CircleImageView userHead;
    private TextView notLoginText;   //未登录提示
    private LinearLayout loginLayout;
    TextView attentionText; //关注
    TextView fansText;  //粉丝
    private LinearLayout petFileLayout;   //宠档
    private LinearLayout petStewardLayout;  //宠管家
    private LinearLayout petCanLayout;    //宠罐
    private TextView messageNoticeText;  //消息通知
    private TextView myCollectText;    //我的收藏
    private TextView contactWeText;    //联系我们
    TextView userNameText;
    private TextView myCanText;
    private TextView settingText;

    /**
     * Set by showWechatDialog and read again after a permission grant, so it must keep the
     * dialog's image URL until then.
     */
    String imageUrl;
    /**
     * URL of the avatar last loaded into userHead; starting empty makes the first loaded profile
     * always load its image.
     */
    String cachedAvatarUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_me);

        initViews();
    }

    private void initViews() {

        userHead = (CircleImageView) findViewById(R.id.user_head);
        notLoginText = (TextView) findViewById(R.id.not_login);
        loginLayout = (LinearLayout) findViewById(R.id.login_layout);
        attentionText = (TextView) findViewById(R.id.attention_tv);
        fansText = (TextView) findViewById(R.id.fans_tv);
        petFileLayout = (LinearLayout) findViewById(R.id.pet_record_layout);
        petStewardLayout = (LinearLayout) findViewById(R.id.pet_record_steward);
        petCanLayout = (LinearLayout) findViewById(R.id.pet_record_can);
        messageNoticeText = (TextView) findViewById(R.id.message_notice);
        myCollectText = (TextView) findViewById(R.id.my_collect);
        contactWeText = (TextView) findViewById(R.id.contact_we);
        userNameText = (TextView) findViewById(R.id.user_name);
        myCanText = (TextView) findViewById(R.id.my_can);
        settingText = (TextView) findViewById(R.id.setting);

        notLoginText.setOnClickListener(this);
        userHead.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        fansText.setOnClickListener(this);
        petFileLayout.setOnClickListener(this);
        petStewardLayout.setOnClickListener(this);
        myCollectText.setOnClickListener(this);
        contactWeText.setOnClickListener(this);
        petCanLayout.setOnClickListener(this);
        messageNoticeText.setOnClickListener(this);
        myCanText.setOnClickListener(this);
        settingText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the prompt or the avatar both open the account page, or the register page
            // when not logged in.
            case R.id.not_login:
            case R.id.user_head:
            startActivityIfLoggedIn(AccountInfoActivity.class);
                break;
            case R.id.attention_tv:
            startActivityIfLoggedIn(MyAttentionActivity.class);
                break;
            case R.id.fans_tv:
                startActivityIfLoggedIn(MyFansActivity.class);
                break;
            case R.id.pet_record_layout:
                EventTracker.onEvent("my_petfiles");
                startActivityIfLoggedIn(PetFileActivity.class);
                break;
            case R.id.pet_record_steward:
                EventTracker.onEvent("my_petHousekeeper");
                startActivityIfLoggedIn(PetStewardActivity.class);
                break;
            case R.id.pet_record_can:
                //宠罐
                EventTracker.onEvent("my_canExchange");
                startActivityIfLoggedIn(ConversionActivity.class);
                break;
            case R.id.my_collect:
                EventTracker.onEvent("my_collect");
                startActivityIfLoggedIn(MyCollectActivity.class);
                break;
            case R.id.contact_we:
            EventTracker.onEvent("my_contactUs");
            showWechatDialog();
                break;
            case R.id.message_notice:
                EventTracker.onEvent("my_notice");
                startActivityIfLoggedIn(MessageNotificationActivity.class);
                break;
            case R.id.my_can:
                EventTracker.onEvent("my_can");
                startActivityIfLoggedIn(MyCanActivity.class);
                break;
            case R.id.setting:
                EventTracker.onEvent("my_set");
                // Opens with no login check, unlike the other entries.
                startActivity(new Intent(this, SettingActivity.class));
                playSlideAnimation();
                break;
        }
    }

    /**
     * Opens activityClass with the slide transition when AppUtils.isLoggedIn() is true. Otherwise
     * it opens RegisterActivity with the default transition, and activityClass is not opened at
     * all.
     */
    public void startActivityIfLoggedIn(Class activityClass) {
        if (AppUtils.isLoggedIn()) {
            startActivity(new Intent(TabMeActivity.this, activityClass));
            playSlideAnimation();
        } else {
            startActivity(new Intent(TabMeActivity.this, RegisterActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so the header follows a login or logout made on another screen;
        // each resume while logged in sends a new user-info request.
        if (AppUtils.isLoggedIn()) {
            notLoginText.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            loadUserInfo();
        } else {
            // Puts back the default avatar so a previous user's picture is not left showing.
            userHead.setImageResource(R.drawable.me_img);
            notLoginText.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    private void playSlideAnimation() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    //    网络请求
    public void loadUserInfo() {
        // 用户信息
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        // Results arrive later in UserInfoCallback.onItemLoaded, which updates this activity's
        // views.
        userInfoRequest.getUserInfo(new UserInfoCallback(this));

    }

    /**
     * Reads the about-us copywriter as JSON with content, title and image keys. If the text is not
     * valid JSON or a key is missing, JSONException is caught and printed and no dialog appears.
     * imageUrl then keeps its earlier value.
     */
    public void showWechatDialog() {

        try {
            String aboutUs = CopywriterConfig.getCopywriter(CopywriterConfig.aboutUs);
            JSONObject json = new JSONObject(aboutUs);
            String content = json.getString("content");
            String topTitle = json.getString("title");
            imageUrl = json.getString("image");

            DialogUtils.showWechatQrDialog(this, R.layout.wechat_attention_dialog, topTitle, content, imageUrl, new SaveQrImageClickListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断权限
     */
    final void saveImage(String picPath) {
        // Both storage permissions must already be held to save right away. Otherwise a request
        // with code 101 is made, and nothing is saved until onRequestPermissionsResult sees the
        // grant.
        if (AppUtils.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            ImageSaver.saveImageAsync(this, picPath);
        } else {
            AppUtils.requestPermissions(this, 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled; an empty result array, as after a cancelled request,
        // does nothing. Only the first result, for the read permission, decides the outcome.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On denial, the toast tells the user where to turn on the storage permission by
                // hand.
                ToastUtils.showToast(this, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->宠萌->权限管理)中配置权限");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Saves the imageUrl field, not picPath. SaveQrImageClickListener passes that same
                // field as picPath.
                ImageSaver.saveImageAsync(this, imageUrl);
            }
        }
    }
}
