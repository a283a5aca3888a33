/*
 * Shows a two-column grid of skins under a header card that displays the selected pet's profile,
 * styled by a skin's colors, font size and icons. onCreate builds the views and then starts a
 * pet-file request. Each network method passes this activity, and often a list position, to its
 * own callback object, and the results come back through the shared fields skins, petFiles, skin,
 * cardId and dressedId. The title bar's right button opens a pet-switch dialog once pet files
 * exist.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.adapter.SkinAdapter;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.SkinListEntity;
import app.api.service.entity.UserInfoEntity;
import app.api.service.request.CardListRequest;
import app.api.service.request.CardDataRequest;
import app.api.service.request.DressCardRequest;
import app.api.service.request.ExchangeCardRequest;
import app.api.service.request.PetArchivesRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.CircleImageView;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ConversionActivity extends BaseActivity {
    private View headerView;
    Activity activity;
    private ImageView skinBgView;
    private CircleImageView petHeadView;
    private TextView petNameView;
    private TextView sterilizationView;
    private TextView lineView;
    private TextView ageView;
    private TextView weightView;
    private TextView describeView;
    private TextView fansNumView;
    private TextView praiseNumView;
    private TextView serialNumView;
    private ImageView ageIconView;
    private ImageView weightIconView;
    private ImageView describeIconView;
    LoadingLayout loadingLayout;
    XRecyclerView conversionList;
    List<SkinListEntity> skins;
    List<PetFileListEntity> petFiles;
    SkinAdapter skinAdapter;
    SkinListEntity skin;
    /**
     * Starts empty, and dressSkin sends this field rather than a parameter, so it must hold the
     * target card id before dressing.
     */
    String cardId = "";
    /**
     * Starts at "0"; updateDress matches skin ids against it to clear the previous dressed flag,
     * and it does not change it there.
     */
    String dressedId = "0";//当前已装扮皮肤的id
    private UserInfoEntity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadPetFiles, because loadPetFiles reads userInfo, which is set
        // there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion);
        initViews();
        loadPetFiles();
    }

    private void initViews() {
        // These lists start empty rather than null, so onSkipAction's size check and updateDress's
        // loop work before any response arrives; skin is a blank placeholder.
        skins = new ArrayList<>();
        petFiles = new ArrayList<>();
        skin = new SkinListEntity();
        // loadPetFiles dereferences userInfo.user_id, so a null user here would throw when
        // onCreate continues.
        userInfo = AppState.getUserInfoEntity();
        activity = this;
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // The loading state stays until a callback or retry changes it.
        loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        setTitleBar("", "兑换皮肤", "切换宠物");
        TextView skipView = (TextView) findViewById(R.id.btn_title_bar_skip);
        // Restyles the title bar's right button, labelled for switching pets, to 14sp black text.
        skipView.setTextSize(14);
        skipView.setTextColor(Color.parseColor("#000000"));
        conversionList = (XRecyclerView) findViewById(R.id.conversion_list);
        conversionList.setLayoutManager(new GridLayoutManager(activity, 2));
        // Inflated against the list with attachToRoot false, so layout params fit the list while
        // addHeaderView does the attaching.
        headerView = LayoutInflater.from(activity).inflate(R.layout.skin_header, conversionList, false);
        conversionList.addHeaderView(headerView);
        // Pull-to-refresh is off; data changes only through the request methods below.
        conversionList.setPullRefreshEnabled(false);
        skinAdapter = new SkinAdapter(activity);
        conversionList.setAdapter(skinAdapter);
        skinBgView = (ImageView) headerView.findViewById(R.id.skin_bg);
        petHeadView = (CircleImageView) headerView.findViewById(R.id.pet_head);
        petNameView = (TextView) headerView.findViewById(R.id.pet_name);
        sterilizationView = (TextView) headerView.findViewById(R.id.sterilization);
        lineView = (TextView) headerView.findViewById(R.id.line_tv);
        ageView = (TextView) headerView.findViewById(R.id.age_tv);
        weightView = (TextView) headerView.findViewById(R.id.weight_tv);
        describeView = (TextView) headerView.findViewById(R.id.describe_tv);
        fansNumView = (TextView) headerView.findViewById(R.id.fans_num);
        praiseNumView = (TextView) headerView.findViewById(R.id.praise_num);
        serialNumView = (TextView) headerView.findViewById(R.id.serial_num);
        ageIconView = (ImageView) headerView.findViewById(R.id.age_iv);
        weightIconView = (ImageView) headerView.findViewById(R.id.weight_iv);
        describeIconView = (ImageView) headerView.findViewById(R.id.describe_iv);
        // Skin clicks and the retry button hand control back to this activity through listener
        // objects that hold it.
        skinAdapter.setListener(new ConversionSkinClickListener(this));
        loadingLayout.setOnRetryListener(new ConversionLoadingRetryListener(this));
    }

    @Override
    protected void onSkipAction() {
        // With no pet files loaded yet the button does nothing.
        if (petFiles.size() > 0) {
            showPetSwitchDialog();
        }
    }

    /**
     * 切换宠物
     */
    public void showPetSwitchDialog() {
        // DialogUtils gets the pet list and three separate click listeners, each built around this
        // activity.
        DialogUtils.showCutPetDialog(activity, petFiles,
                new ConversionFirstPetClickListener(this),
                new ConversionSecondPetClickListener(this),
                new ConversionThirdPetClickListener(this)
        );
    }

    /**
     * 更新宠物皮肤列表
     */
    public void updateDress(int position) {
        // In one pass the skin matching dressedId loses its dressed flag and the skin matching the
        // chosen pet's card_id gains it. The set check runs second, so it wins when both ids match
        // the same skin. Example: dressedId "3", card_id "5" leaves skin 3 at "0" and skin 5 at
        // "1". position must index petFiles, and that pet's card_id must be non-null.
        for (int j = 0; j < skins.size(); j++) {
            if (dressedId.equals(skins.get(j).id)) {
                skins.get(j).isDress = "0";//去除已装扮状态
            }
            if (petFiles.get(position).card_id.equals(skins.get(j).id)) {
                skins.get(j).isDress = "1";//设置已装扮状态
            }
        }
        // A full refresh, because up to two items may have changed.
        skinAdapter.notifyDataSetChanged();
    }

    /**
     * 获取宠物档案
     */
    public void loadPetFiles() {
        //获取当前登录用户的宠物档案列表
        new PetArchivesRequest().getPetArchives(userInfo.user_id, new PetFileListCallback(this));
    }

    public void loadCardSkin(int position, String cardId) {
        // The position goes with the callback so the response can be applied to the right item.
        new CardDataRequest().getCardData(cardId, new ConversionCardSkinCallback(this, position));
    }

    public void exchangeSkin(int position, String cardId) {
        // Exchanges the card, then SkinOwnedCallback handles the result for that position.
        new ExchangeCardRequest().exchangeCard(cardId, new SkinOwnedCallback(this, position));
    }

    public void dressSkin(int position, String skinId) {
        // The skin id goes both to the request and to the callback, so the callback knows which
        // skin was dressed.
        new DressCardRequest().dressCard(cardId, skinId, new SkinDressCallback(this, position, skinId));
    }

    public void loadSkinList() {
        // Requests the full card list; ConversionSkinListCallback receives it.
        new CardListRequest().getCardList(new ConversionSkinListCallback(this));
    }

    /**
     * Fills the header from one pet and one skin. The skin parameter shadows the field of the same
     * name. Color.parseColor throws IllegalArgumentException on a malformed color, and
     * Float.parseFloat throws on a missing or non-numeric font_size, so the skin must carry valid
     * values.
     */
    public void bindPetInfo(PetFileListEntity petInfo, SkinListEntity skin) {
        // sterilization must be non-null; "1" shows the sterilized label, and any other value
        // shows the other label.
        if (petInfo.sterilization.equals("1")) {
            sterilizationView.setText("已绝育");
        } else {
            sterilizationView.setText("未绝育");
        }
        Drawable drawable;
        // The same test picks the icon and background pair: the man resources for "1", the girl
        // resources otherwise.
        if (petInfo.sterilization.equals("1")) {
            drawable = ContextCompat.getDrawable(activity, R.drawable.icon_man);
            sterilizationView.setBackgroundResource(R.drawable.bg_btn_pet_man);
        } else {
            sterilizationView.setBackgroundResource(R.drawable.bg_btn_pet_girl);
            drawable = ContextCompat.getDrawable(activity, R.drawable.icon_girl);
        }
        // setCompoundDrawables draws only within bounds already set, so the icon is sized to 32 by
        // 32 pixels first.
        drawable.setBounds(0, 0, 32, 32);
        sterilizationView.setCompoundDrawables(drawable, null, null, null);
        petNameView.setTextColor(Color.parseColor(skin.font_color));
        ageView.setText(petInfo.constellation + "  " + petInfo.age);
        ageView.setTextColor(Color.parseColor(skin.font_color));
        // setTextSize(float) reads the value in sp, so a font_size of "14" gives 14sp.
        ageView.setTextSize(Float.parseFloat(skin.font_size));
        weightView.setText("体重 " + petInfo.weight + "kg");
        weightView.setTextSize(Float.parseFloat(skin.font_size));
        weightView.setTextColor(Color.parseColor(skin.font_color));
        describeView.setText(petInfo.bio);
        describeView.setTextSize(Float.parseFloat(skin.font_size));
        describeView.setTextColor(Color.parseColor(skin.font_color));
        // The praise label shows follow_count, and the fans label below shows fans_count.
        praiseNumView.setText(petInfo.follow_count + " 赞");
        praiseNumView.setTextColor(Color.parseColor(skin.sub_font_color));
        fansNumView.setTextColor(Color.parseColor(skin.sub_font_color));
        serialNumView.setTextColor(Color.parseColor(skin.sub_font_color));
        fansNumView.setText(petInfo.fans_count + " 粉丝");
        serialNumView.setText("宠物编号: " + petInfo.no);
        petNameView.setText(petInfo.nickname);
        // Each image falls back to a local drawable while loading or when its URL is missing.
        ImageLoader.loadImage(activity, skin.skin_img, R.drawable.bg_ffebd4_shape_12r, skinBgView);
        ImageLoader.loadImage(activity, petInfo.avatar, R.drawable.icon_default_pet, petHeadView);
        ImageLoader.loadImage(activity, skin.birth_icon, R.drawable.icon_pet_age, ageIconView);
        ImageLoader.loadImage(activity, skin.weight_icon, R.drawable.icon_pet_weight, weightIconView);
        ImageLoader.loadImage(activity, skin.desc_icon, R.drawable.icon_pet_describe, describeIconView);
    }
}
