/*
 * Shows one pet's profile screen: a header with the pet's archive data styled by a skin card, a
 * feeding progress area, and a paged list of the pet's moments below it. onCreate reads the intent
 * extras and builds the views, then requests the archive and the can count. onResume requests the
 * moment list each time the screen is shown. Requests and UI events are handed to separate
 * callback and listener classes built with this activity. The package-private fields and public
 * methods here are what those classes in the same package can reach.
 */
package com.melveren.cm.activity.mine;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.adapter.DynamicListAdapter;
import app.api.service.entity.DynamicAuthorEntity;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.SkinListEntity;
import app.api.service.request.CardDataRequest;
import app.api.service.request.DeletePetArchiveRequest;
import app.api.service.request.FavoriteMomentRequest;
import app.api.service.request.FollowPetRequest;
import app.api.service.request.MomentListRequest;
import app.api.service.request.PetArchiveRequest;
import app.api.service.request.PetCanRequest;
import app.api.service.request.UserFeedRequest;
import app.api.service.request.VoteRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.CircleImageView;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.utils.progressutils.LineBottomProView;
import com.melveren.cm.utils.share.ShareManager;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 宠物的档案
 */
public class PetDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout titleBarBackLayout;
    private String petName = "";
    LoadingLayout loadingLayout;
    XRecyclerView recyclerView;
    Activity activity;
    String petId = ""; //宠物的id
    private int pageSize = 30;
    DynamicListAdapter listAdapter;
    private View headerView;
    private ImageView petHeadView;
    private TextView petNameView;
    private TextView sterilizationView;
    private TextView ageView;
    private TextView weightView;
    private TextView describeView;
    private TextView fansNumView;
    private TextView praiseNumView;
    private TextView serialNumView;
    private ImageView ageIconView;
    private ImageView weightIconView;
    private ImageView describeIconView;
    private ImageView skinBgView;
    PetFileListEntity petFileInfo;
    SkinListEntity skinInfo;
    private TextView lineTextView;
    int page = 1; //动态列表的页数
    private ImageView skipButton;
    TextView progressPercentView;
    TextView followButton;
    private RelativeLayout editorFileLayout;
    /**
     * Set from the "type" extra and checked once in initViews to choose between the author layout
     * and the owner layout.
     */
    String type = "";
    private CircleImageView userHeadView;
    TextView gapNumView;
    TextView canNumView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_details);
        initViews();
        // Both requests use the petId read from the intent in initViews, so initViews must run
        // first.
        loadPetDetail(petId);
        loadPetCan(petId);
    }


    private void initViews() {
        // The list and a default author are created before the extras are read, so authorInfo
        // still holds an object when no "userInfo" extra is given.
        dynamicList = new ArrayList<>();
        authorInfo = new DynamicAuthorEntity();
        activity = this;

        Intent intent = getIntent();
        if (intent != null) {
            petName = intent.getStringExtra("petName");
            petId = intent.getStringExtra("petId");
            type = intent.getStringExtra("type");
            // user_id replaces the empty default only when the extra is present;
            // feedPet falls back to the signed-in user while it stays empty.
            if (intent.hasExtra("user_id")) {
                userId = intent.getStringExtra("user_id");
            }
            if (intent.hasExtra("userInfo")) {
                authorInfo = intent.getParcelableExtra("userInfo");
            }

        }

        setTitleBarWithRight("", petName, "");
        petFileInfo = new PetFileListEntity();
        skinInfo = new SkinListEntity();

        loadingLayout = findViewById(R.id.layout_loading);
        loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        titleBarBackLayout = findViewById(R.id.layout_title_bar_back);
        followButton = findViewById(R.id.btn_right_bar);
        followButton.setOnClickListener(this::onClick);
        skipButton = findViewById(R.id.iv_title_bar_skip);
        skipButton.setBackgroundResource(R.drawable.icon_more);
        skipButton.setOnClickListener(this::onClick);

        userLayout = findViewById(R.id.user_layout);
        userHeadView = findViewById(R.id.uesr_head);
        userNameView = findViewById(R.id.user_name);
        userBioView = findViewById(R.id.user_bio);
        // The "type" extra must be present, because equals is called on it. Type "1" shows the
        // author row, filled from authorInfo, and hides the more button. Any other value hides the
        // follow button and the author row and shows the more button.
        if (type.equals("1")) {
            userLayout.setVisibility(View.VISIBLE);
            userNameView.setText(authorInfo.nickname);
            userBioView.setText(authorInfo.bio);
            ImageLoader.loadImage(activity, authorInfo.avatar, R.drawable.icon_default_head, userHeadView);
            skipButton.setVisibility(View.GONE);

        } else {
            followButton.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
        }

        recyclerView = findViewById(R.id.pet_details_list);
        findViewById(R.id.redact_file).setOnClickListener(this::onClick);
        findViewById(R.id.del_file).setOnClickListener(this::onClick);
        editorFileLayout = findViewById(R.id.editor_file_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The header is inflated with the list as parent but not attached, so its root layout
        // params are resolved against the list. addHeaderView then places it above the moment
        // rows.
        headerView = LayoutInflater.from(activity).inflate(R.layout.petdetails_header, recyclerView, false);
        recyclerView.addHeaderView(headerView);
        recyclerView.setPullRefreshEnabled(false);
        listAdapter = new DynamicListAdapter(activity);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(listAdapter);

        petHeadView = headerView.findViewById(R.id.pet_head);
        bottomProView = headerView.findViewById(R.id.bottom_pro_view);
        lineTextView = headerView.findViewById(R.id.line_tv);
        petNameView = headerView.findViewById(R.id.pet_name);
        sterilizationView = headerView.findViewById(R.id.sterilization);
        ageView = headerView.findViewById(R.id.age_tv);
        weightView = headerView.findViewById(R.id.weight_tv);
        describeView = headerView.findViewById(R.id.describe_tv);
        fansNumView = headerView.findViewById(R.id.fans_num);
        praiseNumView = headerView.findViewById(R.id.praise_num);
        serialNumView = headerView.findViewById(R.id.serial_num);
        canNumView = headerView.findViewById(R.id.can_num);
        gapNumView = headerView.findViewById(R.id.gap_num);
        ageIconView = headerView.findViewById(R.id.age_iv);
        weightIconView = headerView.findViewById(R.id.weight_iv);
        skinBgView = headerView.findViewById(R.id.skin_bg);
        describeIconView = headerView.findViewById(R.id.describe_iv);


        //喂食物
        headerView.findViewById(R.id.feed_tv).setOnClickListener(this);

        //进度
        progressPercentView = findViewById(R.id.progress_precent);
        progressBar = findViewById(R.id.pb_progressbar);
        startButton = findViewById(R.id.btn_start);

        //跳转档案
        findViewById(R.id.pet_file).setOnClickListener(this);

        // A global layout listener fires after layout passes, when the bar's size is known.
        // PetDetailsLayoutListener gets this activity so it can act at that point.
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new PetDetailsLayoutListener(this));

        recyclerView.setLoadingListener(new PetDetailsRefreshListener(this));

        listAdapter.setOnItemClickListener(new DynamicItemClickListener(this));

        listAdapter.setListener(new DynamicVoteListener(this));

        listAdapter.setCallback(new DynamicAdapterListener(this));

        listAdapter.setItemListener(new DynamicDetailListener(this));

        loadingLayout.setOnRetryListener(new PetDetailsRetryListener(this));
    }



	

    /**
     * One ShareManager and the same entity are shared by the four share targets. The favorite
     * option also receives position so its result can be tied to that row, and entity.did_favorite
     * goes to the dialog as well.
     */
    void showShareDialog(final int position, final DynamicListEntity entity) {
        final ShareManager shareManager = new ShareManager(activity);
        DialogUtils.showShareDialog(activity, "0", entity.did_favorite
                , new PetDetailsMemeNoopClick(this)
                , new PetDetailsWechatFriendShareListener(this, shareManager, entity) //微信好友
                , new PetDetailsMomentsShareListener(this, shareManager, entity) //朋友圈
                , new PetDetailsQqShareListener(this, shareManager, entity) //QQ
                , new PetDetailsQzoneShareListener(this, shareManager, entity) //QQ空间
                , new PetDetailsFavoriteClickListener(this, entity, position) //喜欢
                , new PetDetailsDeleteNoopClick(this) //隐藏
                , new PetDetailsNoInterestNoopClick(this) //失效
                , new PetDetailsReportClickListener(this) //举报
                , new PetDetailsSaveImageNoopClick(this) //下载
        );
    }

    /**
     * 喜欢
     */
    public void submitPetAction(final int position, String useid, String momentid, final String action) {
        // position and action travel into the callback, so the response can be matched to the row
        // at position and to the action that was sent.
        new FavoriteMomentRequest().setFavorite(useid, momentid, action, new PetDetailsFavoriteCallback(this, position, action));


    }

    /**
     * 获得动态数据
     */
    public void loadDynamicList(String petId) {
        // The field page picks the page, not a parameter. It starts at 1 and is sent as text, so
        // page 1 is sent as "1". The petId parameter shadows the field of the same name.
        new MomentListRequest().getMomentList(page + "", petId, new PetDetailsDynamicListCallback(this));
    }

    /**
     * 删除档案
     */
    public void deletePetFile(String petId) {
        new DeletePetArchiveRequest().deletePet(petId, new PetDetailsDeleteCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first display right after onCreate as well as on every return to the
        // screen. It requests whatever page the field holds at that moment, since nothing here
        // resets it.
        loadDynamicList(petId);
    }

    /*
    获取档案的信息
     */
    public void loadPetDetail(String petId) {
        new PetArchiveRequest().getPetArchive(petId, new PetDetailsFileCallback(this));
    }

    /**
     * "1" (following) shows "已关注". Any other value, null included, gives the "关注" style.
     */
    public void updateFollowButton(String followState) {
        if (!"1".equals(followState)) {
            followButton.setText("关注");
            followButton.setBackgroundResource(R.drawable.bg_register_gain_code);
            followButton.setTextColor(Color.parseColor("#754037"));
        } else {
            followButton.setBackgroundResource(R.drawable.bg_circle_color_e5e5e5);
            followButton.setText("已关注");
            followButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /*
    宠物动态的关注
     */
    public void followPet(final String petId, final String status) {

        // status is also handed to the callback, so the callback knows which state was requested.
        new FollowPetRequest().follow(petId,status,new PetDetailsFollowCallback(this, status));

    }

    /**
     * 查询档案能量
     */
    public void loadPetCan(String petId) {
        new PetCanRequest().checkPetCan(petId, new PetCanCallback(this));
    }


    /*
      查询档案
       */
    public void loadPetSkin(int petId, String cardId) {
        // Only cardId is sent; petId does not reach the request.
        new CardDataRequest().getCardData(cardId, new SkinListCallback(this));
    }

    /**
     * 档案数据绑定
     */
    @SuppressLint("ResourceType")
    public void bindPetData(PetFileListEntity petInfo, SkinListEntity skinInfo) {
        // This check and the next one read the same sterilization flag. "1" picks the 已绝育 label
        // with the man icon and background; any other value picks 未绝育 with the girl pair. The
        // field must not be null, since equals is called on it.
        if (petInfo.sterilization.equals("1")) {
            sterilizationView.setText("已绝育");
        } else {
            sterilizationView.setText("未绝育");
        }

        Drawable leftIcon;
        if (petInfo.sterilization.equals("1")) {
            leftIcon = ContextCompat.getDrawable(activity, R.drawable.icon_man);
            sterilizationView.setBackgroundResource(R.drawable.bg_btn_pet_man);
        } else {
            sterilizationView.setBackgroundResource(R.drawable.bg_btn_pet_girl);
            leftIcon = ContextCompat.getDrawable(activity, R.drawable.icon_girl);
        }
        // setCompoundDrawables draws with the drawable's own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds. Without this call the icon would have empty
        // bounds, so it is sized here to 32 by 32 pixels.
        leftIcon.setBounds(0, 0, 32, 32);
        sterilizationView.setCompoundDrawables(leftIcon, null, null, null);

        // Skin values are parsed on every bind. font_color must be a string Color.parseColor
        // accepts, such as "#754037", or it throws IllegalArgumentException. font_size must parse
        // as a float and is used as sp by setTextSize(float), so "14" gives 14sp.
        petNameView.setTextColor(Color.parseColor(skinInfo.font_color));
        // Two spaces separate constellation and age, so "X" and "3" give "X  3".
        ageView.setText(petInfo.constellation + "  " + petInfo.age);
        ageView.setTextColor(Color.parseColor(skinInfo.font_color));
        ageView.setTextSize(Float.parseFloat(skinInfo.font_size));
        // A weight of "4.5" shows as "体重 4.5kg".
        weightView.setText("体重 " + petInfo.weight + "kg");
        weightView.setTextSize(Float.parseFloat(skinInfo.font_size));
        weightView.setTextColor(Color.parseColor(skinInfo.font_color));
        describeView.setText(petInfo.bio);
        describeView.setTextSize(Float.parseFloat(skinInfo.font_size));
        describeView.setTextColor(Color.parseColor(skinInfo.font_color));
        // The praise line shows follow_count and the fans line shows fans_count. These two and the
        // pet number take sub_font_color rather than font_color.
        praiseNumView.setText(petInfo.follow_count + " 赞");
        fansNumView.setText(petInfo.fans_count + " 粉丝");
        serialNumView.setText("宠物编号: " + petInfo.no);
        praiseNumView.setTextColor(Color.parseColor(skinInfo.sub_font_color));
        fansNumView.setTextColor(Color.parseColor(skinInfo.sub_font_color));
        serialNumView.setTextColor(Color.parseColor(skinInfo.sub_font_color));
        petNameView.setText(petInfo.nickname);
        // Each image pairs a URL from the skin or the pet with a local drawable resource for its
        // view.
        ImageLoader.loadImage(activity, skinInfo.skin_img, R.drawable.bg_ffebd4_shape_12r, skinBgView);
        ImageLoader.loadImage(activity, petInfo.avatar, R.drawable.icon_default_pet, petHeadView);
        ImageLoader.loadImage(activity, skinInfo.birth_icon, R.drawable.icon_pet_age, ageIconView);
        ImageLoader.loadImage(activity, skinInfo.weight_icon, R.drawable.icon_pet_weight, weightIconView);
        ImageLoader.loadImage(activity, skinInfo.desc_icon, R.drawable.icon_pet_describe, describeIconView);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_skip: //弹出对话框


                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                Rect outRect = new Rect();
                // The button's visible rect is measured in global coordinates, so the dialog gets
                // outRect.top as its vertical anchor.
                skipButton.getGlobalVisibleRect(outRect);

                DialogUtils.showEditFileDialog(activity, outRect.top, new CreatePetFileClickListener(this), new DeletePetClickListener(this));

                break;

            case R.id.redact_file: //编辑档案
                ToastUtils.showToast(activity, "编辑档案");

                editorFileLayout.setVisibility(View.GONE);

                break;

            case R.id.del_file: //删除档案
                ToastUtils.showToast(activity, "删除档案");
                editorFileLayout.setVisibility(View.GONE);

                break;

            case R.id.pet_file:
                Intent intent = new Intent(activity, PetFileActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                playForwardAnimation();

                break;

            case R.id.feed_tv:
                EventTracker.onEvent("petFiles_feeding");
                feedPet();

                break;

            case R.id.btn_right_bar: //关注
                // followState "1" means following, so a tap sends "0". Any other value, including
                // null before a result sets it, sends "1".
                if ("1".equals(followState)) {
                    followPet(petId, "0");
                } else {
                    followPet(petId, "1");
                }

                break;
        }
    }

    //点赞的请求
    public void submitLike(String momentId, String userId) {
        // The vote value is the fixed "1" on every call, and the result goes to
        // PetDetailsVoteCallback.
        new VoteRequest().vote(momentId, "1", userId, new PetDetailsVoteCallback(this));
    }

    LineBottomProView bottomProView;
    private TextView userNameView;
    private LinearLayout userLayout;
    private TextView userBioView;
    private DynamicAuthorEntity authorInfo;
    float progressValue;
    int canCount;
    Button startButton;
    ProgressBar progressBar;
    List<DynamicListEntity> dynamicList;
    String followState;
    /**
     * Empty until the "user_id" extra sets it or feedPet fills it with the signed-in user's id.
     */
    private String userId = "";
    private int currentPosition = -1;
    int totalCount;
    int progressBarWidth;

    /**
     * 喂食物的记录
     */
    public void feedPet() {

        UserFeedRequest userFeedRequest = new UserFeedRequest();
        // The fallback is written back into the field, so later feeds reuse it without asking
        // AppState again.
        if (AppUtils.isEmpty(userId)) {
            userId = AppState.getUserId();
        }
        userFeedRequest.getUserFeed(petId, userId, new PetFeedCallback(this));
    }

    //动画效果
    public void animateProgress(float start, final float end) {

        // Below 100, the bar animates straight from start to end. At 100 or more it animates only
        // up to 100 with a different update listener, and end is passed on after 1000 ms. For
        // example, start 80 and end 130 animate 80 to 100, then ProgressRunnable receives 130. An
        // end of exactly 100 takes the second branch.
        if (end < 100) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ProgressAnimationListener(this));
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, 100);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new WeightAnimationListener(this));
            valueAnimator.start();
            //与动画时长相同的延迟后执行
            new Handler().postDelayed(new ProgressRunnable(this, end), 1000);
        }
    }
}
