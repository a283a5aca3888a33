/*
 * Shows one pet moment: the author with a follow button, the text, an image grid, like and comment
 * counts, and its comment list with a reply box. The moment arrives either as a full "dynamic"
 * parcelable or only as a "dynamic_id". With only an id, the owner check and bindDynamic are
 * skipped at startup. onCreate always calls loadDynamicDetail with extraDynamicId, which is ""
 * when only the parcelable was given. Comments are fetched in each onResume, including the first
 * after onCreate. Network actions build request objects with callbacks holding this activity.
 * Leaving through back or finishActivity returns the current dynamic with result code 1002.
 */
package com.melveren.cm.activity.home.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.adapter.CommentAdapter;
import app.api.service.entity.CommentsEntity;
import app.api.service.entity.DynamicListEntity;
import app.api.service.request.CommentListRequest;
import app.api.service.request.FavoriteMomentRequest;
import app.api.service.request.FollowPetRequest;
import app.api.service.request.MomentDetailRequest;
import app.api.service.request.NewCommentRequest;
import app.api.service.request.UploadImagesRequest;
import app.api.service.request.VoteRequest;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.melveren.cm.R;
import com.melveren.cm.activity.mine.PetDetailsActivity;
import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.ActivityKeyboardHelper;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.share.ShareManager;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.imagepicker.GlideImageLoader;
import com.melveren.cm.view.uiview.MultiImageViews;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView avatarView;
	private TextView nameView;
	private TextView signatureView;
	private TextView followButton;
	private TextView contentView;
	private ImageView commentIcon;
	private ImageView commentImage;
	private MultiImageViews multiImageViews;
	private LinearLayout likeLayout;
	ImageView likeIcon;
	TextView likeNumView;
	private LinearLayout commentLayout;
	TextView commentNumView;
	private ImageView shareIcon;
	EditText commentEdit;
	RelativeLayout commentImageLayout;
	NestedScrollView noCommentView;
	XRecyclerView commentRecycler;
	Activity activity;
	// 评论图片
	private ImagePicker imagePicker;
	private int imageLimit = 1;
	String imagePath;
	/**
	 * Comment page number, starting at 1; loadComments sends it as text.
	 */
	int page = 1;
	
	
	/**
	 * Set from dynamic.id in bindDynamic.
	 */
	String dynamicId;
	DynamicListEntity dynamic;
	CommentAdapter commentAdapter;
	String replyCommentId = "";

	private String currentUserId="";
	String keyboardShown = "0";
	/**
	 * "1" opens the comment input as soon as the views are set up.
	 */
	private String commentFlag;// 直接点击评论框
	private String extraDynamicId="";
	/**
	 * "0" when the logged-in user wrote this moment, "1" otherwise; it stays null when the screen
	 * was opened with only dynamic_id.
	 */
	private String ownerFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_details);
		// 图片选择器
		initImagePicker();
		// 初始化试图
		initViews();
		// 加载动态详情
		loadDynamicDetail();

	}

	private void initImagePicker() {
		// 图片选择器
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader()); // 设置图片加载器
		imagePicker.setShowCamera(true); // 显示拍照按钮
		imagePicker.setMultiMode(false); // 多选
		imagePicker.setCrop(true); // 是否开启裁剪
		imagePicker.setSelectLimit(imageLimit); // 选中数量限制
		imagePicker.setSaveRectangle(true);
		imagePicker.setStyle(CropImageView.Style.RECTANGLE); // 裁剪框的形状
		imagePicker.setFocusWidth(width); // 裁剪框的宽度。单位像素
		imagePicker.setFocusHeight(width / 2); // 裁剪框的高度。单位像素
		imagePicker.setOutPutX(750); // 保存文件的宽度。单位像素
		imagePicker.setOutPutY(420); // 保存文件的高度。单位像素
	}

	@SuppressLint("NewApi")
	private void initViews() {
		activity = this;
		// An empty entity is created before the extras are read, so dynamic.id can be set when
		// only dynamic_id is given. If both extras are present, dynamic_id overwrites the parcel's
		// id.
		dynamic = new DynamicListEntity();
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("dynamic")) {
				dynamic = intent
						.getParcelableExtra("dynamic");
			}
			commentFlag = intent.getStringExtra("isComment");
			if (intent.hasExtra("dynamic_id")) {
				extraDynamicId = intent.getStringExtra("dynamic_id");
				// Setting the id here lets loadComments, run from onResume, use dynamic.id before
				// the detail request has returned.
				dynamic.id=extraDynamicId;
				LogUtils.debug("sssssssss", extraDynamicId);
			}
		}

		currentUserId = AppState.getUserId();
		// The owner check only runs when the full entity came from the intent, since that is the
		// only case where user_id was supplied.
		if (AppUtils.isEmpty(extraDynamicId)) {
			if (AppUtils.isNotEmpty(currentUserId)
					&& currentUserId.equals(dynamic.user_id)) {
				ownerFlag = "0";
			} else {
				ownerFlag = "1";
			}
		}
		
		
		
		setTitleBar("", "动态详情", "");
		avatarView = findViewById(R.id.user_head);
		nameView = findViewById(R.id.name);
		signatureView = findViewById(R.id.signature_tv);

		followButton = findViewById(R.id.attention_tv);
		followButton.setOnClickListener(this);
		contentView = findViewById(R.id.content_tv);
		commentIcon = findViewById(R.id.comment_iv);
		commentImage = findViewById(R.id.comment_image);
		findViewById(R.id.add_image).setOnClickListener(this);
		multiImageViews = findViewById(R.id.multi_image);
		likeLayout = findViewById(R.id.like_layout);
		likeLayout.setOnClickListener(this);
		likeIcon = findViewById(R.id.like_iv);
		likeNumView = findViewById(R.id.like_num);
		commentLayout = findViewById(R.id.comment_layout);
		commentLayout.setOnClickListener(this);
		commentNumView = findViewById(R.id.comment_num);
		shareIcon = findViewById(R.id.share_iv);
		shareIcon.setOnClickListener(this);
		findViewById(R.id.del_image).setOnClickListener(this);

		commentImageLayout = (RelativeLayout) findViewById(R.id.comment_image_layout);
		commentEdit = (EditText) findViewById(R.id.comment_et);
		noCommentView = (NestedScrollView) findViewById(R.id.no_comment);
		commentRecycler = (XRecyclerView) findViewById(R.id.comment_recy);

		commentRecycler.setLayoutManager(new LinearLayoutManager(activity));
		commentRecycler.setPullRefreshEnabled(false);
		commentAdapter = new CommentAdapter(activity);
		((SimpleItemAnimator) commentRecycler.getItemAnimator())
				.setSupportsChangeAnimations(false);
		commentRecycler.setAdapter(commentAdapter);

		String userId = AppState.getUserId();
		// The follow button is hidden when the logged-in user's id matches the moment's user_id,
		// and shown otherwise.
		if (AppUtils.isNotEmpty(userId) && userId.equals(dynamic.user_id)) {
			followButton.setVisibility(View.GONE);
		} else {
			followButton.setVisibility(View.VISIBLE);
		}

		if ("1".equals(commentFlag)) {
			showCommentInput();
		}

		commentEdit.setOnEditorActionListener(new CommentEditorActionListener(
				DynamicDetailsActivity.this));

		// With only an id there is nothing yet to bind.
		if (AppUtils.isEmpty(extraDynamicId)) {
			bindDynamic();
		}
		
		ActivityKeyboardHelper activityKeyboardHelper = new ActivityKeyboardHelper(
				this);
		activityKeyboardHelper.setOnKeyboardListener(new FocusChangeListener(DynamicDetailsActivity.this));
		
		
		commentAdapter.setOnPopupListener(new CommentItemPopupListener(DynamicDetailsActivity.this));
		
		// 点击子评论 先回复二级评论，再回复一级评论
		commentAdapter.setOnOpenListener(new CommentOpenListener(DynamicDetailsActivity.this));
		

		// 点赞的监听事件
		commentAdapter.setOnVoteListener(new CommentVoteListener(DynamicDetailsActivity.this));
	}

	public void showCommentMenu(CommentsEntity comment, int position) {

		// Opens the reply, copy, report and delete menu for the comment at position. Reply and
		// copy get the comment itself; report and delete only get the activity.
		DialogUtils.showCommentReplyDialog(activity, position, 
				new DynamicDetailsReplyClickListener(DynamicDetailsActivity.this, comment), 
				new DynamicDetailsCopyClickListener(DynamicDetailsActivity.this, comment), 
				new ReportSuccessClickListener(DynamicDetailsActivity.this), 
				new DynamicDetailsDeleteClickListener(DynamicDetailsActivity.this));
		
	}

	// 关注宠物
	public void followPet(String petId, final String state) {
		// state is "1" to follow and "0" to unfollow, as sent from the attention_tv click.
		new FollowPetRequest().follow(petId, state,
				new DynamicDetailsVoidCallback(DynamicDetailsActivity.this));
	}

	public void showCommentInput() {
		commentEdit.setFocusable(true);
		commentEdit.setFocusableInTouchMode(true);
		commentEdit.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) commentEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard, so calling this while the keyboard is open closes
		// it.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void hideKeyboard() {

		InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void bindDynamic() {
		if (dynamic != null) {
			// Follow button style: did_follow "1" shows the followed style, anything else shows
			// the follow style. Text colour is set only on API 23 and later, where
			// Context.getColor exists; on earlier versions the layout's colour stays.
			if (dynamic.did_follow.equals("1")) {
				followButton.setBackgroundResource(R.drawable.bg_circle_color_e5e5e5);
				followButton.setText("已关注");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					followButton.setTextColor(activity.getColor(R.color.white));
				}
			} else {
				followButton.setBackgroundResource(R.drawable.bg_register_gain_code);
				followButton.setText("关注");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					followButton.setTextColor(activity.getColor(R.color.theme_color_12));
				}
			}
			dynamicId = dynamic.id;
			nameView.setText(dynamic.author.nickname);
			signatureView.setText(dynamic.author.bio + "");
			likeNumView.setText(dynamic.up);
			if (AppUtils.isNotEmpty(dynamic.content)) {
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(dynamic.content);
			} else {
				contentView.setVisibility(View.GONE);
			}

			commentNumView.setText(dynamic.comment_count);
			ImageLoader.loadImage(activity, dynamic.author.avatar,
					R.drawable.icon_default_head, avatarView);
			avatarView.setOnClickListener(this);

			// Thumbnail URLs are collected in image order for the grid.
			List<String> imageUrls = new ArrayList<>();
			for (int i = 0; i < dynamic.imageArray.size(); i++) {
				imageUrls.add(dynamic.imageArray.get(i).thumb);
			}
			LogUtils.debug("sssssss", AppUtils.listToString(imageUrls));
			multiImageViews.setImageUrls(imageUrls);

			// Author type "1" uses the fish icons and any other type uses the bone icons. In each
			// pair, the yes icon shows when did_vote is "1".
			if (dynamic.author.type.equals("1")) {
				if (dynamic.did_vote.equals("1")) {
					likeIcon.setImageResource(R.drawable.icon_fish_yes);
				} else {
					likeIcon.setImageResource(R.drawable.icon_fish_no);
				}
			} else {
				if (dynamic.did_vote.equals("1")) {
					likeIcon.setImageResource(R.drawable.icon_bone_yes);
				} else {
					likeIcon.setImageResource(R.drawable.icon_bone_no);
				}
			}

		}

		List<String> previewImages = new ArrayList<>();
		// Runs even when dynamic is null; the preview listener receives a newly made empty list.
		multiImageViews.setImageGroupCallback(new ImagePreviewListener(DynamicDetailsActivity.this,
				previewImages));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen, so the comment list is refetched
		// each time.
		loadComments();
	}

	public void loadComments() {
		// The comment id is "" here, asking for the moment's top-level comments rather than
		// replies under one comment.
		new CommentListRequest().fetchComments(dynamic.id, "", page + "", "0",
				new DynamicDetailsCommentLoadCallback(DynamicDetailsActivity.this));

	}

	public void uploadImages(List<File> imageFiles) {
		new UploadImagesRequest().uploadImages(imageFiles,
				new DynamicDetailsCommentSubmitCallback(DynamicDetailsActivity.this));
	}

	/**
	 * Sends a vote. type "1" targets the moment, and state is "1" to like
	 * or "2" to undo. type and state are handed to the callback.
	 */
	public void vote(String targetId, String type, String state) {
		new VoteRequest().vote(targetId, type, state,
				new DynamicDetailsLikeCallback(
						DynamicDetailsActivity.this, type, state));
	}

	public void submitComment(String momentId, String content,
			String image, String pid, String ppid) {

		// All arguments go to the request unchanged; the result comes back through
		// DynamicDetailsCommentPostCallback.
		new NewCommentRequest().postComment(momentId, content, image,
				pid, ppid,
				new DynamicDetailsCommentPostCallback(
						DynamicDetailsActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			// 添加图片返回
			if (data != null && requestCode == 100) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_result_items");
				if (images != null) {
					imagePath = images.get(0).path;
					commentImageLayout.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(activity, imagePath, commentImage);
					// After a pick, the input is refocused so text can be written to go with the
					// image.
					showCommentInput();
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_layout:
			showCommentInput();
			break;
		case R.id.attention_tv:
			if (AppUtils.isLoggedIn()) {
				// The change is applied before the request is sent: did_follow and the button flip
				// first, then followPet sends the new state. For example, did_follow "1" becomes
				// "0", the button shows 关注, and state "0" is sent.
				if(dynamic.did_follow.equals("1")){
					dynamic.did_follow = "0";
					followButton.setBackgroundResource(R.drawable.bg_register_gain_code);
					followButton.setText("关注");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						followButton.setTextColor(activity.getColor(R.color.theme_color_12));
					}
					followPet(dynamic.pet_id, "0");
				} else {
					dynamic.did_follow = "1";
					followButton.setBackgroundResource(R.drawable.bg_circle_color_e5e5e5);
					followButton.setText("已关注");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						followButton.setTextColor(activity.getColor(R.color.white));
					}
					followPet(dynamic.pet_id, "1");
				}
			} else {
				Intent intent = new Intent(activity, RegisterActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.user_head:
			Intent intentDetail = new Intent(activity,
					PetDetailsActivity.class);
			intentDetail.putExtra("petId", dynamic.pet_id);

			// PetDetailsActivity gets type "0" when the viewer owns the moment and "1" otherwise,
			// matching the ownerFlag rule.
			if (AppUtils.isNotEmpty(currentUserId)
					&& currentUserId.equals(dynamic.user_id)) {
				intentDetail.putExtra("type", "0");
			} else {
				intentDetail.putExtra("type", "1");
			}

			intentDetail.putExtra("user_id", dynamic.user_id);
			intentDetail.putExtra("petName", dynamic.author.nickname);
			intentDetail.putExtra("userInfo", dynamic.author);
			startActivity(intentDetail);
			break;
		case R.id.like_layout:
			if (AppUtils.isLoggedIn()) {
				// Liked ("1") sends state "2" to undo; anything else sends "1" to like. Both use
				// type "1" for the moment.
				if ("1".equals(dynamic.did_vote)) {
					vote(dynamic.id, "1", "2");
				} else {
					vote(dynamic.id, "1", "1");
				}
			} else {
				Intent intent = new Intent(activity, RegisterActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.add_image:
			ImagePicker.getInstance().setSelectLimit(imageLimit);
			Intent intent = new Intent(activity, ImageGridActivity.class);
			// Request code 100 is the value onActivityResult checks for.
			startActivityForResult(intent, 100);
			playForwardAnimation();
			break;
		case R.id.share_iv:
			shareDynamic(dynamic);
			break;
		case R.id.del_image:
			commentImageLayout.setVisibility(View.GONE);
			// Hides the preview and sets the path to "", so a later send has no image attached.
			imagePath = "";
			break;
		default:
			break;
		}

	}

	@Override
	protected void finishActivity() {
		Intent intent = new Intent();
		// The current dynamic, including any did_follow change made on this screen, goes back to
		// the caller with result code 1002.
		intent.putExtra("dynamic", dynamic);
		setResult(1002, intent);
		finishWithAnimation();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Same result as finishActivity, so the back key returns the same data.
		intent.putExtra("dynamic", dynamic);
		setResult(1002, intent);
		finishWithAnimation();
	}

	private void shareDynamic(DynamicListEntity dynamic) {
		EventTracker.onEvent("dynamicDetails_share");
		ShareManager shareManager = new ShareManager(activity);
		// Passes "0" and the moment's did_favorite to the share dialog. The meme, delete,
		// not-interested, report and save-image actions get no-op listeners; only the four share
		// targets and favourite receive the moment.
		DialogUtils.showShareDialog(activity, "0", dynamic.did_favorite,
				new MemeNoopClickListener(DynamicDetailsActivity.this),
				new ShareWechatFriendListener(DynamicDetailsActivity.this, shareManager, dynamic),
				new ShareMomentsListener(DynamicDetailsActivity.this, shareManager, dynamic),
				new ShareQqListener(DynamicDetailsActivity.this, shareManager, dynamic),
				new ShareQzoneListener(DynamicDetailsActivity.this, shareManager, dynamic),
				new FavoriteClickListener(DynamicDetailsActivity.this, dynamic),
				new DeleteNoopClickListener(DynamicDetailsActivity.this),
				new NoInterestNoopClickListener(DynamicDetailsActivity.this),
				new ReportNoopClickListener(DynamicDetailsActivity.this),
				new SaveImageNoopClickListener(DynamicDetailsActivity.this));

	}

	// 收藏、取消收藏
	public void favoriteDynamic(String type, String momentId, final String state) {
		// state is handed to FavoriteCallback along with the request.
		new FavoriteMomentRequest().setFavorite(type, momentId, state,
				new FavoriteCallback(
						DynamicDetailsActivity.this, state));

	}

	// 隐藏键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On each touch-down, the keyboard is hidden when AppUtils.shouldHideKeyboard judges the
		// focused view and event call for it. The event is then dispatched to the window as usual,
		// falling back to onTouchEvent when the window does not consume it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (AppUtils.shouldHideKeyboard(view, event)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		}
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	// 动态详情
	public void loadDynamicDetail() {
		// Uses extraDynamicId, which is "" when the screen was opened with a full parcel rather
		// than an id.
		new MomentDetailRequest().fetchDetail(extraDynamicId, new DynamicDetailsLoadCallback(DynamicDetailsActivity.this));
	}
	
	
	

}
