/*
 * A single form both creates a new pet profile and edits an existing one, depending on whether a
 * pet_id extra arrives. The radio groups write coded values into petEntity as they change. The
 * avatar is picked and cropped through ImagePicker and then uploaded, and birthday and weight come
 * from picker dialogs that fill text views. submitPet checks every field in a fixed order, copies
 * it into petEntity, and then sends either a create or an edit request, each with a callback that
 * holds this activity.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.service.entity.AddPetEntity;
import app.api.service.request.EditPetArchiveRequest;
import app.api.service.request.FileUploadRequest;
import app.api.service.request.NewPetArchiveRequest;
import app.api.service.request.PetArchiveRequest;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.ActivityUtils;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.imagepicker.GlideImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建萌宠档案页
 */
public class CreationPetFileActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup petSpeciesGroup;
    private RadioGroup sexGroup;
    private RadioGroup neuterGroup;
    RadioButton catRadio;
    RadioButton dogRadio;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    RadioButton neuterYesRadio;
    RadioButton neuterNoRadio;
    ImageView petAvatarView;//宠物头像
    EditText nameEdit;//宠物昵称
    TextView birthDateView;//宠物生日
    TextView weightView;//宠物体重
    EditText bioEdit;//宠物签名
    private TextView completeView;//完成
    private ImagePicker imagePicker;
    /**
     * Collects the form's values. type, gender and sterilization stay unset until their radio
     * group changes, which is how submitPet detects a missing choice.
     */
    AddPetEntity petEntity;//宠物信息
    /**
     * Passed to the weight dialog as its current selection; it starts empty.
     */
    String weightTitle = "";
    /**
     * Starts empty, and submitPet refuses to submit until it holds a value.
     */
    String avatarPath = "";//宠物头像地址
    Activity activity;//Activity
    /**
     * getStringExtra returns null when the extra is missing, so petId may end up null; edit mode
     * is chosen only when AppUtils.isNotEmpty accepts it.
     */
    private String petId = "";//宠物id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_pet_file);
        initImagePicker();
        initViews();
        // initViews is what reads petId from the intent, so this check must come after it.
        if (AppUtils.isNotEmpty(petId)) {
            loadPetInfo(petId);
        }
    }

    private void initViews() {
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            petId = intent.getStringExtra("pet_id");
        }
        completeView = (TextView) findViewById(R.id.complete);
        // In edit mode the title and button read as edit and save; otherwise they read as create
        // and done.
        if (AppUtils.isNotEmpty(petId)) {
            setTitleBar("", "编辑萌宠档案", "");
            completeView.setText("保存");
        } else {
            setTitleBar("", "创建萌宠档案", "");
            completeView.setText("完成");
        }
        petEntity = new AddPetEntity();
        petAvatarView = (ImageView) findViewById(R.id.pet_iv);
        petAvatarView.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.name_et);
        petSpeciesGroup = (RadioGroup) findViewById(R.id.pet_species);
        petSpeciesGroup.setOnCheckedChangeListener(this);
        catRadio = (RadioButton) findViewById(R.id.cat_rb);
        dogRadio = (RadioButton) findViewById(R.id.dog_rb);
        sexGroup = (RadioGroup) findViewById(R.id.sex_species);
        maleRadio = (RadioButton) findViewById(R.id.male_rb);
        femaleRadio = (RadioButton) findViewById(R.id.female_rb);
        neuterGroup = (RadioGroup) findViewById(R.id.neuter_species);
        neuterYesRadio = (RadioButton) findViewById(R.id.neuter_yes_rb);
        neuterNoRadio = (RadioButton) findViewById(R.id.neuter_no_rb);
        birthDateView = (TextView) findViewById(R.id.birth_date);
        weightView = (TextView) findViewById(R.id.weight);
        bioEdit = (EditText) findViewById(R.id.signature_et);
        birthDateView.setOnClickListener(this);
        weightView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(this);
        neuterGroup.setOnCheckedChangeListener(this);
        // The watcher also receives this activity, so it can act on the form as the name changes.
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves all three groups and switches on the group id. Each branch hides the
        // keyboard and stores a code: cat "1" or otherwise "2", male "1" or otherwise "0",
        // sterilized "1" or otherwise "0".
        switch (group.getId()) {
            case R.id.pet_species://宠物种类
                ActivityUtils.hideKeyboard(activity);
                // The else branch covers any id other than the cat button, including the -1
                // RadioGroup passes when a check is cleared.
                if (checkedId == R.id.cat_rb) {
                    petEntity.type = "1";
                } else {
                    petEntity.type = "2";
                }
                break;
            case R.id.sex_species://宠物性别
                ActivityUtils.hideKeyboard(activity);
                if (checkedId == R.id.male_rb) {
                    petEntity.gender = "1";
                } else {
                    petEntity.gender = "0";
                }
                break;
            case R.id.neuter_species://是否绝育
                ActivityUtils.hideKeyboard(activity);
                if (checkedId == R.id.neuter_yes_rb) {
                    petEntity.sterilization = "1";
                } else {
                    petEntity.sterilization = "0";
                }
                break;
        }
    }

    // 配置头像选择与裁剪
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings are applied again each time the
        // screen is created.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(true);
        // Multi-select allows up to 5 images, but onActivityResult uploads only the first one
        // returned.
        imagePicker.setSelectLimit(5);
        imagePicker.setSaveRectangle(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        // The crop frame is 650 by 650 pixels on screen, and the saved output is scaled to 800 by
        // 800.
        imagePicker.setFocusWidth(650);
        imagePicker.setFocusHeight(650);
        imagePicker.setOutPutX(800);
        imagePicker.setOutPutY(800);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pet_iv://宠物头像
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 100 is shared with the camera path in onRequestPermissionsResult,
                // so both paths end in the same result handler.
                startActivityForResult(intent, 100);
                break;
            case R.id.birth_date://宠物生日
                ActivityUtils.hideKeyboard(activity);
                showBirthPicker();
                break;
            case R.id.complete://完成
                submitPet();
                break;
            case R.id.weight://体重
                ActivityUtils.hideKeyboard(activity);
                showWeightPicker();
                break;
        }
    }

    /**
     * 提交宠物信息
     */
    private void submitPet() {
        // Fields are checked in this order: name, type, gender, sterilization, avatar, bio,
        // birthday, weight. The first failure shows a toast and returns, so later fields are left
        // unchecked and nothing is sent.
        String name = nameEdit.getText().toString();//宠物昵称
        if (AppUtils.isNotEmpty(name)) {
            petEntity.nickname = name;
        } else {
            ToastUtils.showToast(this, "请输入宠物昵称");
            return;
        }
        if (AppUtils.isEmpty(petEntity.type)) {//宠物种类
            ToastUtils.showToast(this, "请选择宠物属性");
            return;
        }
        if (AppUtils.isEmpty(petEntity.gender)) {//宠物性别
            ToastUtils.showToast(this, "请选择宠物性别");
            return;
        }
        if (AppUtils.isEmpty(petEntity.sterilization)) {//是否绝育
            ToastUtils.showToast(this, "请选择宠物是否绝育");
            return;
        }
        if (AppUtils.isNotEmpty(avatarPath)) {//宠物头像
            petEntity.avatar = avatarPath;
        } else {
            ToastUtils.showToast(this, "请设置宠物头像");
            return;
        }
        String bioStr = bioEdit.getText().toString();//宠物签名
        if (AppUtils.isNotEmpty(bioStr)) {
            petEntity.bio = bioStr;
        } else {
            ToastUtils.showToast(this, "请输入签名");
            return;
        }
        // Only birthday and weight are trimmed before their emptiness check.
        String birthStr = birthDateView.getText().toString().trim();//宠物生日
        if (AppUtils.isEmpty(birthStr)) {
            ToastUtils.showToast(this, "请设置宠物生日");
            return;
        }
        petEntity.birthday = birthStr;
        String weightStr = weightView.getText().toString().trim();//宠物体重
        if (AppUtils.isEmpty(weightStr)) {
            ToastUtils.showToast(this, "请设置宠物体重");
            return;
        }
        // Removes the last two characters, the "kg" unit, so "12kg" becomes "12". A one-character
        // text would make substring throw.
        petEntity.weight = weightStr.substring(0, weightStr.length() - 2);
        // The same petEntity goes to either request; edit mode also sends petId.
        if (AppUtils.isNotEmpty(petId)) {//编辑宠物
            updatePet();
        } else {
            savePetFile();
        }
    }

    /**
     * 保存新的宠物档案
     */
    public void savePetFile() {
        // CreationSaveCallback handles the create response.
        new NewPetArchiveRequest().newPetArchive(petEntity, new CreationSaveCallback(this));
    }

    /**
     * 编辑宠物档案
     */
    public void updatePet() {
        // CreationUpdateCallback handles the edit response.
        new EditPetArchiveRequest().editPet(petId, petEntity, new CreationUpdateCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 is the camera permission request. When it is granted, the picker opens straight
        // into the camera under code 100.
        if (requestCode == 101) {
            // An empty result array, as from a cancelled request, is ignored.
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(this, "权限被禁止，无法打开相机");
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    intent.putExtra(ImagePicker.EXTRA_TAKE, true); // 是否是直接打开相机
                    startActivityForResult(intent, 100);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is against ImagePicker's own result code, not RESULT_OK.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                // The extra is cast without a check; a null or empty list here would throw before
                // the upload.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                uploadAvatar(images.get(0).path);
            }
        }
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String path) {
        // "pet_avatar" tells the upload what kind of file it is, and CreationAvatarCallback
        // receives the result.
        new FileUploadRequest().uploadFile("pet_avatar", path, new CreationAvatarCallback(this));
    }

    /**
     * 编辑宠物获取当前宠物信息
     */
    public void loadPetInfo(String petId) {
        // Fetches the existing profile so the form can be filled for editing.
        new PetArchiveRequest().getPetArchive(petId, new PetFileDetailCallback(this));
    }

    /**
     * 弹框选择宠物生日
     */
    private void showBirthPicker() {
        //时间选择器
        Calendar nowDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so the earliest date offered is 1 January 2000, and the
        // latest is now.
        startDate.set(2000, 0, 1);
        // The second setType call replaces the first, so only the year, month and day wheels
        // appear. The start date is the saved birthday, parsed as yyyy-MM-dd, or today when none
        // is set.
        com.bigkoo.pickerview.view.TimePickerView pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new BirthdayPickListener(this))
                .setTimeSelectChangeListener(new BirthdayChangeListener(this))
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .addOnCancelClickListener(new BirthdayCancelClickListener(this))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setRangDate(startDate, nowDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(!AppUtils.isEmpty(petEntity.birthday) ? AppUtils.toCalendar(petEntity.birthday, "yyyy-MM-dd") : nowDate)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // The dialog exists because of isDialog(true), and it is still checked for null before
        // restyling.
        Dialog dialog = pvTime.getDialog();
        if (dialog != null) {
            // Stretches the picker to full width and pins it to the bottom with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the screen behind the picker to 30%.
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }

    /**
     * 弹框选择体重
     */
    public void showWeightPicker() {
        List<String> weightTitles = new ArrayList<String>();
        // Builds 100 labels from "1kg" to "100kg"; each ends in the two-character unit that
        // submitPet strips.
        for (int i = 1; i <= 100; i++) {
            weightTitles.add(i + "kg");
        }
        // The array is already sized to 100, so toArray fills it in place.
        String[] weightArray = new String[100];
        weightTitles.toArray(weightArray);
        // WeightPickListener receives the selection, and weightTitle marks the current choice.
        DialogUtils.showScrollSelectDialog(activity, weightTitle, weightArray, new WeightPickListener(this));
    }

}
