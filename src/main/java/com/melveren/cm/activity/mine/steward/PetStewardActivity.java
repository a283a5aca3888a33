package com.melveren.cm.activity.mine.steward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;

/**
 * 宠物管家
 */
public class PetStewardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Context used to build the intents in jumpToAddWarn and onSkipAction. It is assigned in
     * initViews, so it is null until onCreate has run.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_steward);
        initViews();
    }

    /**
     * 初始化标题栏和点击事件
     */
    private void initViews() {
        // Must be set before any click can reach jumpToAddWarn or onSkipAction, because both build
        // intents from this field.
        activity = this;
        setTitleBarWithRight("", "宠物管家", "");
        ImageView rightIconImageView = (ImageView) findViewById(R.id.iv_title_bar_skip);
        rightIconImageView.setBackgroundResource(R.drawable.icon_steward_warn);

        //绑定按钮点击事件
        findViewById(R.id.bath).setOnClickListener(this);//洗澡
        findViewById(R.id.hairdressing).setOnClickListener(this);//美容
        findViewById(R.id.interior_parasite).setOnClickListener(this);//体内驱虫
        findViewById(R.id.external_parasite).setOnClickListener(this);//体外驱虫
        findViewById(R.id.vaccine).setOnClickListener(this);//疫苗
        findViewById(R.id.examination).setOnClickListener(this);//体检

    }

    @Override
    public void onClick(View v) {
        // Type codes sent to StewardAddWarnActivity: bath 1, grooming 2, internal deworming 3,
        // external deworming 4, vaccine 5, checkup 6 (the codes RemindListAdapter shows).
        switch (v.getId()) {
            case R.id.bath://洗澡
                jumpToAddWarn("1", "1");
                break;
            case R.id.hairdressing://美容
                jumpToAddWarn("2", "1");
                break;
            case R.id.interior_parasite://体内驱虫
                jumpToAddWarn("3", "1");
                break;
            case R.id.vaccine://疫苗
                jumpToAddWarn("5", "1");
                break;
            case R.id.examination://体检
                jumpToAddWarn("6", "1");
                break;
            case R.id.external_parasite://体外驱虫
                jumpToAddWarn("4", "1");
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到添加提醒页面activity
     *
     * @param type  提醒类型
     * @param isAdd 1：添加提醒 2：提醒详情
     */
    public void jumpToAddWarn(String type, String isAdd) {
        Intent intent = new Intent(activity, StewardAddWarnActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isAdd", isAdd);
        // Only details mode ("2") carries a pet id. Add mode leaves petId unset, so the add screen
        // falls back to the first loaded pet.
        if ("2".equals(isAdd)) {
            intent.putExtra("petId", "7");
        }
        this.startActivity(intent);
        this.playForwardAnimation();
    }

    @Override
    protected void onSkipAction() {
        // The right icon in the title bar opens the reminder list.
        this.startActivity(new Intent(activity, StewardWarnActivity.class));
        this.playForwardAnimation();
    }
}
