/*
 * Lets the user change the avatar and nickname and save them to the server. initViews fills the
 * views from AppState. Tapping the avatar opens the image picker with request code 100, and
 * onActivityResult previews the first picked image and records its path. Saving either uploads
 * that file first through AvatarUploadCallback, which then calls updateProfile with the returned
 * url, or calls updateProfile directly with avatarUrl. The callbacks read nicknameEdit, avatarUrl
 * and activity directly, so those fields are shared state and are left package-visible.
 */
package com.melveren.cm.activity.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.request.FileUploadRequest;
import app.api.service.request.UpdateProfileRequest;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.KeyboardVisibilityDetector;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.imagepicker.GlideImageLoader;

import java.util.ArrayList;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read by AvatarUploadCallback when it saves the profile after an upload, so it must be set
     * before any save.
     */
    EditText nicknameEdit;
    /**
     * The same object as this, set in initViews. The callbacks use it as the context for their
     * toasts.
     */
    Activity activity;

    private ImageView avatarView;
    private ImageView deleteButton;
    private ImagePicker imagePicker;
    private TextView rightButton;
    /**
     * Local path of the last picked image. It is null until a pick, and when it is non-empty a
     * save uploads the file before saving the profile.
     */
    private String selectedAvatarPath;


    /**
     * Only AvatarUploadCallback assigns this, so a save without a newly picked image passes this
     * initial value to updateProfile.
     */
    String avatarUrl = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_account_info);
        initViews();
    }

    private void initViews() {
        try {
            // Configures the ImagePicker instance returned by getInstance, which is the one
            // ImageGridActivity uses when onClick opens it.
            initImagePicker();
            activity = this;

            setTitleBar("", "账户信息", "保存");
            rightButton = (TextView) findViewById(R.id.btn_right_bar);
            rightButton.setText("保存");
            rightButton.setOnClickListener(this);
            rightButton.setVisibility(View.VISIBLE);
            TextView skip = (TextView) findViewById(R.id.btn_title_bar_skip);
            skip.setVisibility(View.GONE);
            avatarView = (ImageView) findViewById(R.id.user_head);
            deleteButton = (ImageView) findViewById(R.id.delete);
            nicknameEdit = (EditText) findViewById(R.id.nickname);
            findViewById(R.id.user_head_layout).setOnClickListener(this);
            deleteButton.setOnClickListener(this);

            String avatar = AppState.getAvatar();
            String nickname = AppState.getUserName();
            if (AppUtils.isNotEmpty(avatar)) {
                ImageLoader.loadImage(activity, avatar,
                        R.drawable.me_img, avatarView);
            }
            if (AppUtils.isNotEmpty(nickname)) {
                nicknameEdit.setText(nickname);
                // Puts the cursor after the prefilled name; a 5-character name puts it at index 5.
                nicknameEdit.setSelection(nickname.length());
            }

            // show the nickname cursor only while the keyboard is up
            new KeyboardVisibilityDetector(this).setVisibilityListener(
                    keyboardVisible -> setNicknameCursorVisible(keyboardVisible), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNicknameCursorVisible(boolean visible) {
        if (visible) {
            nicknameEdit.setCursorVisible(true);
        } else {
            nicknameEdit.setCursorVisible(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right_bar:
                // a newly picked avatar is uploaded first, then the profile is saved
                if (AppUtils.isNotEmpty(selectedAvatarPath)) {
                    uploadAvatar(selectedAvatarPath);
                } else {
                    updateProfile(avatarUrl, nicknameEdit.getText().toString());
                }
                break;
            case R.id.user_head_layout:
                Intent intent = new Intent(activity, ImageGridActivity.class);
                // Request code 100 is the one onActivityResult accepts; other codes are ignored
                // there.
                startActivityForResult(intent, 100);
                break;
            case R.id.delete:
                // Only clears the field. A save afterwards sends an empty nickname.
                nicknameEdit.setText("");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 101, a granted first permission opens the picker straight into the
        // camera, and its result comes back under code 100 just like a gallery pick. A denial
        // shows a toast, and an empty grantResults array does nothing.
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(activity, "权限被禁止，无法打开相机");
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(activity, ImageGridActivity.class);
                    intent.putExtra(ImagePicker.EXTRA_TAKE, true); // 是否是直接打开相机
                    startActivityForResult(intent, 100);
                }
            }
        }
    }

    // picker and crop settings for the avatar
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        // Multi-select allows up to 5 images, but onActivityResult only uses the first one.
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(true);
        imagePicker.setSelectLimit(5);
        imagePicker.setSaveRectangle(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The crop box and the saved output are both 500 by 500 pixels.
        imagePicker.setFocusWidth(500);
        imagePicker.setFocusHeight(500);
        imagePicker.setOutPutX(500);
        imagePicker.setOutPutY(500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image is only previewed and remembered here. Nothing is uploaded until the
        // save button is tapped.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                ImageLoader.loadImage(activity, images.get(0).path,
                        R.drawable.me_img, avatarView);
                selectedAvatarPath = images.get(0).path;

            }
        }
    }


    public void uploadAvatar(String avatarPath) {
        FileUploadRequest fileUploadRequest = new FileUploadRequest();
        // The file is uploaded under the type "pet_avatar". On success AvatarUploadCallback
        // continues the flow by calling updateProfile.
        fileUploadRequest.uploadFile("pet_avatar", avatarPath, new AvatarUploadCallback(this));
    }

    /**
     * On success ProfileUpdateCallback closes this screen.
     */
    public void updateProfile(String avatarUrl, String nickname) {
        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
        // Reached both from the save button and from AvatarUploadCallback after an upload.
        updateProfileRequest.updateProfile(avatarUrl, nickname, new ProfileUpdateCallback(this));
    }

}
