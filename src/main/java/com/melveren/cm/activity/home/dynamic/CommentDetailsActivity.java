/*
 * Shows one comment in full (author, time, text, an optional single image and its like count)
 * above the list of replies to it, with a box for writing a reply. onCreate sets up the shared
 * image picker first. initViews then reads the "comment" and "momentId" extras, wires the views
 * and adapter listeners, and ends with bindComment, which stores commentId. Only after that does
 * loadComments request replies for that moment and comment. Voting, uploading, posting and loading
 * each build a request object and pass it a callback holding this activity, so results arrive
 * through those callbacks rather than as return values.
 */
package com.melveren.cm.activity.home.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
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
import app.api.service.request.CommentListRequest;
import app.api.service.request.NewCommentRequest;
import app.api.service.request.UploadImagesRequest;
import app.api.service.request.VoteRequest;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.melveren.cm.R;
import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.imagepicker.GlideImageLoader;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 **/
public class CommentDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	// 评论图片
	private ImagePicker imagePicker;
	private ImageView userHead;
	private TextView nameView;
	private TextView timeView;
	private TextView contentView;
	private TextView firstCommentView;

	private ImageView singleStandImage;
	private ImageView singleAcrossImage;
	private ImageView singleSquareImage;

	private LinearLayout singleLayout;
	
	private LinearLayout likeLayout;
	ImageView likeIcon;
	TextView likeNumView;
	NestedScrollView noCommentView;
	private ImageView commentImage;
	private ImageView commentIcon;
	private LinearLayout commentLayout;

	
	private TextView secondCommentView;

	private TextView commentCountView;

	private LinearLayout commentLinearLayout;
	

	EditText commentEdit;
	
	RelativeLayout commentImageLayout;
	
	XRecyclerView commentRecycler;


	String momentId;
	CommentsEntity commentData;
	CommentAdapter commentAdapter;
	/**
	 * Reply page number, starting at 1; loadComments sends it as text, so page 1 goes out as "1".
	 */
	int page = 1;
	String replyCommentId="";
	/**
	 * Pick limit of one image, applied both in initImagePicker and again before each pick, because
	 * ImagePicker.getInstance hands back one shared instance whose settings outlive this screen.
	 */
	private int imageLimit = 1;
	Activity activity;
	/**
	 * Starts as "" so loadComments still has a value if bindComment never assigns it, which
	 * happens when commentData is null.
	 */
	String commentId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initViews sets momentId and, through bindComment, commentId, and
		// loadComments sends both.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_details);
		// 图片选择器
		initImagePicker();
		// 初始化试图
		initViews();
		// 加载评论数据
		loadComments();
	}

	private void initImagePicker() {
		// 图片选择器
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels sizes the crop frame as full width by half width. For example, a
		// 1080-pixel-wide screen gives a 1080×540 frame, and the result is saved at 750×420.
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

	private void initViews() {
		// Assigned first because the layout manager, adapter and image loads below all use it as
		// their context.
		activity = this;
		setTitleBar("", "评论详情", "");

		Intent intent = getIntent();
		if (intent != null) {
			commentData = intent.getParcelableExtra("comment");
			momentId = intent.getStringExtra("momentId");
		}

		userHead=findViewById(R.id.user_head);
		nameView = findViewById(R.id.name);
		timeView = findViewById(R.id.time_tv);
		contentView = findViewById(R.id.comment_content);
		firstCommentView = findViewById(R.id.conmment_1);

		singleLayout = (LinearLayout) findViewById(R.id.single_layout);
		singleStandImage = findViewById(R.id.single_stand);
		singleAcrossImage = findViewById(R.id.single_across);
		singleSquareImage = findViewById(R.id.single_square);
		singleSquareImage.setOnClickListener(this);
		singleStandImage.setOnClickListener(this);
		singleAcrossImage.setOnClickListener(this);

		
		likeLayout = (LinearLayout) findViewById(R.id.like_layout);
		likeIcon = findViewById(R.id.like_iv);
		likeNumView = findViewById(R.id.like_num);
		likeLayout.setOnClickListener(this);
		findViewById(R.id.add_image).setOnClickListener(this);
		findViewById(R.id.del_image).setOnClickListener(this);

		
		commentImageLayout = (RelativeLayout) findViewById(R.id.comment_image_layout);
		noCommentView = (NestedScrollView) findViewById(R.id.no_comment);
		commentImage = findViewById(R.id.comment_image);
		commentIcon = findViewById(R.id.comment_iv);
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		secondCommentView = findViewById(R.id.conmment_2);
		commentCountView = findViewById(R.id.conmment_count);
		commentLinearLayout = (LinearLayout) findViewById(R.id.comment_linear);
		commentEdit = (EditText) findViewById(R.id.comment_et);
		commentRecycler = findViewById(R.id.comment_recy);

		
		// 评论的列表
		commentRecycler.setLayoutManager(new LinearLayoutManager(activity));
		commentRecycler.setPullRefreshEnabled(false);
		commentAdapter = new CommentAdapter(activity);
		((SimpleItemAnimator) commentRecycler.getItemAnimator())
				.setSupportsChangeAnimations(false);
		commentRecycler.setAdapter(commentAdapter);
		
		// did_vote "1" means the viewer already liked this comment. Calling equals on the literal
		// means a null did_vote shows the unliked icon.
		if ("1".equals(commentData.did_vote)) {
			likeIcon.setImageResource(R.drawable.icon_like_yes);
		} else {
			likeIcon.setImageResource(R.drawable.icon_like_no);
		}
		likeNumView.setText(commentData.up);
		
		
		commentEdit.setOnEditorActionListener(new CommentDetailsEditorListener(CommentDetailsActivity.this));
		
		commentAdapter.setOnPopupListener(new CommentDetailsPopupListener(CommentDetailsActivity.this));
		
		
		// 为评论列表的回复设置一个监听事件
		commentAdapter.setOnOpenListener(new CommentDetailsOpenListener(CommentDetailsActivity.this));
		
		
		// 点赞
		commentAdapter.setOnVoteListener(new CommentDetailsVoteListener(CommentDetailsActivity.this));
		// Called last so commentId is filled in before onCreate goes on to loadComments.
		bindComment();
	}

	// 让输入框获得焦点
	public void showCommentInput() {
		// The view is made focusable before requestFocus, which has no effect on a view that
		// cannot take focus. toggleSoftInput flips the keyboard, so calling this while the
		// keyboard is open closes it.
		commentEdit.setFocusable(true);
		commentEdit.setFocusableInTouchMode(true);
		commentEdit.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) commentEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 输入框输入完成后隐藏输入框
	public void hideKeyboard() {

		InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 点赞，点踩
	public void vote(String targetId, String type, final String state,
			final String targetType) {
		// type and state are sent as given; targetType goes only to the callback. A like on this
		// comment from onClick sends type "2", state "1" (or "2" if already liked), and targetType
		// "1".
		new VoteRequest().vote(targetId, type, state,
				new CommentDetailsLikeCallback(
						CommentDetailsActivity.this, targetType));
	}

	public void bindComment() {

		if (commentData != null) {
			
			// Kept here because loadComments sends it to select the replies under this comment.
			commentId = commentData.id;
			nameView.setText(commentData.author.username);
			ImageLoader.loadImage(activity, commentData.author.avatar, R.drawable.icon_default_head, userHead);
			timeView.setText(commentData.add_time);

			if (AppUtils.isNotEmpty(commentData.content)) {
				contentView.setText(commentData.content);
				contentView.setVisibility(View.VISIBLE);
			} else {
				contentView.setVisibility(View.GONE);
			}
			
			// Only the first image is shown, in one of three views chosen by its thumbnail size.
			// For example, 300×400 (narrower than tall) uses the stand view, 400×300 uses the
			// across view, and 400×400 uses the square view. Each branch shows exactly one of the
			// three views and hides the other two.
			if (commentData.imageArray.size() > 0) {
				singleLayout.setVisibility(View.VISIBLE);
				if (commentData.imageArray.get(0).thumb_size.width < commentData.imageArray
						.get(0).thumb_size.height) {
					// 竖
					singleStandImage.setVisibility(View.VISIBLE);
					singleAcrossImage.setVisibility(View.GONE);
					singleSquareImage.setVisibility(View.GONE);
					ImageLoader.loadImage(activity, commentData.imageArray.get(0).thumb,
							R.color.theme_color_2, singleStandImage);
				} else if (commentData.imageArray.get(0).thumb_size.width > commentData.imageArray
						.get(0).thumb_size.height) {
					// 横
					singleStandImage.setVisibility(View.GONE);
					singleAcrossImage.setVisibility(View.VISIBLE);
					singleSquareImage.setVisibility(View.GONE);
					ImageLoader.loadImage(activity, commentData.imageArray.get(0).thumb,
							R.color.theme_color_2, singleAcrossImage);
				} else {
					singleStandImage.setVisibility(View.GONE);
					singleAcrossImage.setVisibility(View.GONE);
					singleSquareImage.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(activity, commentData.imageArray.get(0).thumb,
							R.color.theme_color_2, singleSquareImage);
				}
			} else {
				singleLayout.setVisibility(View.GONE);
			}

		}

	}

	public void uploadImages(List<File> imageFiles) {
		// The upload result comes back through CommentDetailsSubmitCallback, not as a return
		// value.
		new UploadImagesRequest().uploadImages(imageFiles,
				new CommentDetailsSubmitCallback(
						CommentDetailsActivity.this));
	}

	public void submitComment(String momentId, String content,
			String image, String pid, String ppid) {

		// pid and ppid are passed through unchanged; this method never reads replyCommentId
		// itself.
		new NewCommentRequest().postComment(momentId, content, image,
				pid, ppid,
				new CommentDetailsPostCallback(
						CommentDetailsActivity.this));
	}

	public void loadComments() {
		// Sends the moment id, this comment's id, the page as text, and a fixed "0".
		new CommentListRequest().fetchComments(momentId, commentId, page + "",
				"0", new CommentDetailsLoadCallback(
						CommentDetailsActivity.this));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Stays null until an image is picked and becomes "" after del_image, so both mean no image is
	 * attached.
	 */
	String imagePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CODE_ITEMS and request code 100 pair with the startActivityForResult call in the
		// add_image branch. Only the first picked item is kept.
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			// 添加图片返回
			if (data != null && requestCode == 100) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_result_items");
				if (images != null) {
					// A non-empty imagePath makes CommentDetailsEditorListener upload the image instead
					// of posting text directly.
					imagePath = images.get(0).path;
					// Shows the preview of the picked image.
					commentImageLayout.setVisibility(View.VISIBLE);
					ImageLoader.loadImage(activity, imagePath, commentImage);
				}
			}

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.single_square:
			// All three image views open the same original URL of the first image, animating from
			// whichever view was tapped; bindComment leaves only one of them visible.
			ImageBrowser.openSingleImage(activity,
					commentData.imageArray.get(0).original, singleSquareImage);
			break;
		case R.id.single_across:
			ImageBrowser.openSingleImage(activity,
					commentData.imageArray.get(0).original, singleAcrossImage);
			break;
		case R.id.single_stand:
			ImageBrowser.openSingleImage(activity,
					commentData.imageArray.get(0).original, singleStandImage);
			break;
		case R.id.like_layout:
			// When not logged in, the register screen opens instead of sending a vote.
			if (AppUtils.isLoggedIn()) {
				if ("1".equals(commentData.did_vote)) {
					// Toggles the like: if already liked it sends state "2", otherwise state "1",
					// both with type "2" and targetType "1".
					vote(commentData.id, "2", "2", "1");
				} else {
					vote(commentData.id, "2", "1", "1");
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
		case R.id.del_image:
			commentImageLayout.setVisibility(View.GONE);
			// Hides the preview and clears the path, so a later send has no image attached.
			imagePath = "";
			break;
		default:
			break;
		}
	}


}
