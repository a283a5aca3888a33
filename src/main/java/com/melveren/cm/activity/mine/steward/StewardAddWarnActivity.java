/*
 * Screen that either creates a pet care reminder or shows an existing one. The isAdd extra picks
 * the mode: "1" shows the save button, and "2" reads remind_id, locks the pet, time and repeat
 * rows and loads the reminder through RemindDetailCallback. Both modes load the user's pets
 * through PetListCallback. The pet, time and repeat pickers write through small listener classes
 * into the package-visible fields, and saveWarn reads those back to send NewPetRemindRequest.
 */
package com.melveren.cm.activity.mine.steward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.UserInfoEntity;
import app.api.service.request.NewPetRemindRequest;
import app.api.service.request.PetArchivesRequest;
import app.api.service.request.PetRemindRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.ActivityUtils;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StewardAddWarnActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in initViews; the callbacks and dialogs use it as their context for toasts and
     * pickers.
     */
    Activity activity;

    private TextView saveTextView;
    private RelativeLayout systemNotificationLayout;
    private LinearLayout warnPetLayout;
    private LinearLayout warnTimeLayout;
    private TextView typeTextView;
    private TextView typeContentView;
    private TextView attentionTextView;
    private TextView attentionContentView;
    private LinearLayout repetitionLayout;

    /**
     * Package-visible so TimeSelectListener and RemindDetailCallback can write the time, and
     * PetListCallback and the pet click listeners can set the pet name. saveWarn reads the time
     * text back from here.
     */
    TextView timeTextView;
    TextView warnPetTextView;
    TextView repetitionTextView;
    EditText remarkEditText;

    /**
     * Read from the intent only when isAdd is "2". A non-empty value makes the pet, time and
     * repeat rows read-only, and loadRemindDetail sends it to the server.
     */
    private String remindId;

    private UserInfoEntity userInfo;

    /**
     * Starts empty and is appended to only by PetListCallback. The pet picker is skipped while the
     * list is empty, and the three pet click listeners index into it directly.
     */
    List<PetFileListEntity> petFiles;

    /**
     * Overwritten from the intent in initViews, where a missing extra gives null, so comparisons
     * put the literal first.
     */
    private String isAdd = "";
    private String type = "";

    /**
     * Taken from the intent, then possibly replaced by PetListCallback or a pet click listener;
     * submitWarn sends it as the reminder's pet.
     */
    String petId;
    /**
     * Label last chosen in the repeat dialog, passed back to that dialog as its current item.
     */
    String repeatText = "";
    /**
     * 1-based repeat code, where 1 means repeatLabels[0]. RepeatSelectListener updates it, and
     * saveWarn sends it as text.
     */
    int repeatIndex = 1;
    /**
     * Index i holds the label for repeat code i + 1; RepeatSelectListener and RemindDetailCallback
     * both rely on that order.
     */
    String[] repeatLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steward_add_warn);
        initViews();
        // Only details mode fetches the reminder, while the pet list is loaded in both modes so
        // the pet row can show a name either way.
        if ("2".equals(isAdd)) {
            loadRemindDetail(petId, type);
        }
        loadPetList();//宠物列表
    }


    private void initViews() {
        activity = this;
        petFiles = new ArrayList();
        repeatLabels = new String[]{"仅一次", "一天一次", "三天一次", "一周一次"};

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            isAdd = intent.getStringExtra("isAdd");
            petId = intent.getStringExtra("petId");

            if ("2".equals(isAdd)) {
                remindId = intent.getStringExtra("remind_id");
            }
        }
        // Any isAdd other than "2", including null, gets the add title.
        if (AppUtils.isNotEmpty(isAdd) && isAdd.equals("2")) {
            setTitleBar("", "提醒详情", "");
        } else {
            setTitleBar("", "添加提醒", "");
        }

        userInfo = AppState.getUserInfoEntity();

        systemNotificationLayout = (RelativeLayout) findViewById(R.id.system_notification);
        systemNotificationLayout.setOnClickListener(this);
        saveTextView = (TextView) findViewById(R.id.save_tv);
        // Only isAdd "1" shows the save button; onClick checks the same condition again before
        // saving.
        if ("1".equals(isAdd)) {
            saveTextView.setVisibility(View.VISIBLE);
        } else {
            saveTextView.setVisibility(View.GONE);
        }
        saveTextView.setOnClickListener(this);
        ImageView clickIcon = (ImageView) findViewById(R.id.click_iv);
        warnPetLayout = (LinearLayout) findViewById(R.id.warn_pet_layout);
        warnPetTextView = (TextView) findViewById(R.id.warn_pet);
        warnTimeLayout = (LinearLayout) findViewById(R.id.warn_time_layout);
        timeTextView = (TextView) findViewById(R.id.time);
        repetitionLayout = (LinearLayout) findViewById(R.id.repetition_layout);
        remarkEditText = (EditText) findViewById(R.id.remark_et);
        typeTextView = (TextView) findViewById(R.id.type_tv);
        typeContentView = (TextView) findViewById(R.id.type_content);
        attentionTextView = (TextView) findViewById(R.id.attention_tv);
        attentionContentView = (TextView) findViewById(R.id.attention_content);
        repetitionTextView = (TextView) findViewById(R.id.repetition);

        // An existing reminder disables its rows and hides their arrows. The listeners are still
        // attached below, but disabled views do not deliver clicks.
        if (AppUtils.isNotEmpty(remindId)) {
            warnPetLayout.setEnabled(false);
            repetitionLayout.setEnabled(false);
            warnTimeLayout.setEnabled(false);
            clickIcon.setVisibility(View.INVISIBLE);
            findViewById(R.id.time_iv).setVisibility(View.INVISIBLE);
            findViewById(R.id.repetition_iv).setVisibility(View.INVISIBLE);
        } else {
            warnPetLayout.setEnabled(true);
            clickIcon.setVisibility(View.VISIBLE);
        }

        warnPetLayout.setOnClickListener(this);
        warnTimeLayout.setOnClickListener(this);
        repetitionLayout.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so the banner hides once the user comes back from the system
        // settings with notifications on.
        updateNotificationBanner();
    }

    /**
     * 判断是否开通权限
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void updateNotificationBanner() {
        if (AppUtils.isNotificationEnabled(this)) {
            systemNotificationLayout.setVisibility(View.GONE);
        } else {
            systemNotificationLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSkipAction() {
        // The title bar's right action only shows a toast here; it sends no request.
        ToastUtils.showToast(activity, "删除");
    }

    @Override

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_tv://保存提醒
                if ("1".equals(isAdd)) {
                    saveWarn();
                }
                break;
            case R.id.warn_pet_layout:
                ActivityUtils.hideKeyboard(activity);
                // Taps on the pet row do nothing until PetListCallback has filled petFiles.
                if (petFiles.size() > 0) {
                    showPetPicker();
                }
                break;
            case R.id.warn_time_layout:
                ActivityUtils.hideKeyboard(activity);
                showTimePicker();
                break;
            case R.id.repetition_layout:
                ActivityUtils.hideKeyboard(activity);
                showRepeatPicker();
                break;
            case R.id.system_notification://跳转到系统通知设置
                // On API 9 and above this opens the system details page for this package. On API 8
                // and below it opens the legacy InstalledAppDetails screen, with the package
                // passed as an extra.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 保存提醒
     */
    public void saveWarn() {
        String time = timeTextView.getText().toString().trim();
        String repeat = repetitionTextView.getText().toString().trim();
        String remark = remarkEditText.getText().toString();

        // Only a time is required. The remark may be empty, and the repeat falls back to
        // repeatIndex's initial 1 when no option was picked.
        if (AppUtils.isEmpty(time)) {
            ToastUtils.showToast(activity, "请设置提醒时间");
            return;
        }
        // The numeric code is sent rather than the label text, so picking the fourth label sends
        // "4".
        submitWarn(time, repeatIndex + "", remark);
    }

    /**
     * 提交提醒信息
     *
     * @param time   提醒时间
     * @param repeat 重复方式
     * @param remark 备注
     */
    public void submitWarn(String time, String repeat, String remark) {
        new NewPetRemindRequest().newPetRemind(type, petId, time, repeat, remark, new SaveWarnCallback(this));
    }

    /**
     * 时间选择器
     */
    private void showTimePicker() {
        // The range starts at this moment and the wheels open on it, so earlier times cannot be
        // picked.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2100, 12, 30);

        // A confirmed time goes to TimeSelectListener, which fills timeTextView. Wheel changes
        // only log through TimeChangeListener, and cancel runs no code.
        com.bigkoo.pickerview.view.TimePickerView pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new TimeSelectListener(this))
                .setTimeSelectChangeListener(new TimeChangeListener(this))//选中事件回调
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .addOnCancelClickListener(new NoOpClickListener(this))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setRangDate(selectedDate, endDate)//起始终止日期
                .setLineSpacingMultiplier(1.2f)
                .setContentTextSize(18)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDate(selectedDate)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true).build();

        // In dialog mode the picker is restyled to span the full width at the bottom, with a slide
        // animation and a 0.3 dim. If there is no dialog or window it is just shown unstyled.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//半透明背景
            }
        }
        pvTime.show();
    }

    /**
     * 重复方式选择弹窗
     */
    public void showRepeatPicker() {

        // The current repeatText is handed over as the selected item, and RepeatSelectListener
        // receives the new choice.
        DialogUtils.showScrollSelectDialog(activity, repeatText, repeatLabels, new RepeatSelectListener(this));
    }

    /**
     * 宠物列表选择弹窗
     */
    public void showPetPicker() {
        // Each slot listener indexes petFiles directly, so slot n works only when at least n pets
        // are loaded.
        DialogUtils.showCutPetDialog(activity, petFiles, new FirstPetClickListener(this), new SecondPetClickListener(this), new ThirdPetClickListener(this));
    }

    /**
     * 获取提醒详情
     *
     * @param petId 宠物id
     * @param type  提醒类型
     */
    public void loadRemindDetail(String petId, String type) {
        new PetRemindRequest().getPetRemind(this.remindId, type, new RemindDetailCallback(this));

    }

    /**
     * 宠物列表
     */
    public void loadPetList() {
        new PetArchivesRequest().getPetArchives(userInfo.user_id, new PetListCallback(this));
    }

}
