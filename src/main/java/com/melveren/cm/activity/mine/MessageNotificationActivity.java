/*
 * Shows a paged list of message notifications under a header that links to system messages and
 * shows a count, plus a reply box that can carry one picked image. onCreate builds the views, sets
 * up the shared image picker and asks for the first page, and onResume asks again for the header
 * count each time the screen returns. The list, dialog, keyboard and network callbacks are
 * separate listener objects built with this activity, so they can call back into its public
 * methods such as loadNotifications, handleItemAction, uploadImages and publishComment. The reply
 * target, the picked image path and the page number are kept in fields between these events.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.adapter.MessageInformAdapter;
import app.api.service.entity.MessageInformEntity;
import app.api.service.request.NewCommentRequest;
import app.api.service.request.NotificationListRequest;
import app.api.service.request.SystemNotificationCountRequest;
import app.api.service.request.UploadImagesRequest;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.ActivityKeyboardHelper;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.imagepicker.GlideImageLoader;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageNotificationActivity extends BaseActivity implements View.OnClickListener {
    Activity activity;
    MessageInformAdapter adapter;
    LoadingLayout loadingLayout;
    EditText commentEdit;//评论框
    LinearLayout commentLayout;
    RelativeLayout commentImageLayout;//评论框的图片容器
    private ImageView iv_comment_image, iv_del_image;
    private LinearLayout systemMessage;
    private ImagePicker imagePicker;
    XRecyclerView infoList;
    private View header;
    String imagePath, content;
    /**
     * Applied both when the picker is first set up and again before each pick, so at most one
     * image is attached to a reply.
     */
    private int maxImgCount = 1;//允许选择图片最大数
    List<MessageInformEntity> messages;
    String str_num_id, sending_id;
    /**
     * Start as empty strings rather than null, so they can be passed on or compared without a null
     * check.
     */
    String replyMomentId = "", replyParentId = "", keyboardShown = "";
    /**
     * One-based page index, sent as a string by loadNotifications; page 1 is fetched from
     * onCreate.
     */
    int pageNum = 1;
    TextView praiseCountTv, messageTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        initView();
        initNewImagePicker();//图片相关
        // Runs after initView so the list, adapter and loading layout exist before the first page
        // request goes out.
        loadNotifications();
    }

    private void initView() {
        setTitleBar("", "消息通知", "");
        messages = new ArrayList<>();
        activity = this;
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // The loading state stays on screen until something changes it, here or in a callback.
        loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);//评论框
        commentEdit = (EditText) findViewById(R.id.comment_et);//评论框
        commentImageLayout = (RelativeLayout) findViewById(R.id.comment_image_layout);//评论图片框
        iv_comment_image = (ImageView) findViewById(R.id.comment_image);//评论图片
        iv_del_image = (ImageView) findViewById(R.id.del_image);//删除图片
        iv_del_image.setOnClickListener(this);//删除图片
        View add_image = findViewById(R.id.add_image);//添加图片
        add_image.setOnClickListener(this);//添加图片
        infoList = (XRecyclerView) findViewById(R.id.info_rexcy);
        infoList.setLayoutManager(new LinearLayoutManager(this));
        // Passing infoList with attachToRoot false gives the header the list's layout params without
        // attaching it; infoList.addHeaderView(header) then adds it to the list.
        header = LayoutInflater.from(activity).inflate(R.layout.message_info_header, infoList, false);
        praiseCountTv = (TextView) header.findViewById(R.id.tv_praise_comment_count1);
        systemMessage = (LinearLayout) header.findViewById(R.id.system_message);
        systemMessage.setOnClickListener(this);
        messageTv = (TextView) header.findViewById(R.id.message_tv);
        infoList.addHeaderView(header);
        // Pull-to-refresh is turned off, so the loading listener set below only reacts to
        // load-more at the end of the list.
        infoList.setPullRefreshEnabled(false);
        adapter = new MessageInformAdapter(activity);
        infoList.setAdapter(adapter);
        // Each listener gets this activity, so a load-more or retry can call back into
        // loadNotifications and the other public methods.
        infoList.setLoadingListener(new MessageLoadMoreListener(this));
        loadingLayout.setOnRetryListener(new LoadingRetryListener(this));
        adapter.setOnItemClickListener(new MessageItemClickListener(this));
        adapter.setActionListener(new MessageUserClickListener(this));
        //评论输入框监听
        commentEdit.setOnEditorActionListener(new CommentEditorActionListener(this));
        // Keyboard show and hide events are passed to a listener that holds this activity.
        new ActivityKeyboardHelper(this).setOnKeyboardListener(new KeyboardVisibilityListener(this));
    }

    public void loadNotifications() {
        // The page number is joined onto an empty string, so pageNum 2 is sent as "2".
        new NotificationListRequest().fetchNotifications("" + pageNum, new MessageListCallback(this));
    }

    //打开键盘
    public void showKeyboard() {
        // The box is made focusable before requestFocus, because requestFocus has no effect on a
        // view that cannot take focus.
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's current state instead of forcing it open, so the
        // result depends on whether it was already showing.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //收起键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Closes the keyboard using the window token of whichever view holds focus in the
        // activity.
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void uploadImages(List<File> imgFileList) {
        // The upload result goes to CommentUploadCallback, which holds this activity.
        new UploadImagesRequest().uploadImages(imgFileList, new CommentUploadCallback(this));
    }

    //上传要回复的内容
    public void publishComment(String momentId, String content, String image, String pid, String ppid) {
        // The five arguments are passed to the request in this same order, and the result goes to
        // ReplySuccessCallback.
        new NewCommentRequest().postComment(momentId, content, image, pid, ppid, new ReplySuccessCallback(this));
    }

    public void handleItemAction(final int position, final MessageInformEntity bean) {
        // Opens the per-item dialog; only the reply and open-moment actions get the clicked entry,
        // while report and delete get just the activity.
        DialogUtils.showCommentReplyDialog(
                activity,
                position,
                new MessageReplyClickListener(this, bean),
                new DynamicOpenListener(this, bean),
                new ReportClickListener(this),
                new DeleteClickListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.add_image:
                // The picker is a singleton, so the limit is set again before each pick in case
                // another screen changed it.
                imagePicker.getInstance().setSelectLimit(maxImgCount);
                intent = new Intent(activity, ImageGridActivity.class);
                // Request code 100 must match the check in onActivityResult, or the picked image
                // is ignored.
                startActivityForResult(intent, 100);//打开图片选择
                showKeyboard();
                playForwardAnimation();
                break;
            case R.id.del_image://删除图片
                commentImageLayout.setVisibility(View.GONE);
                // Clearing the path along with hiding the preview means a later reply no longer
                // carries the removed image.
                imagePath = "";
                break;
            case R.id.system_message://系统消息
                intent = new Intent(activity, SystemMessageActivity.class);
                startActivity(intent);
                playForwardAnimation();
                break;

            default:
                break;
        }
    }

    //初始化图片选择器
    private void initNewImagePicker() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The crop box is as wide as the screen and half as tall; for a 1080 px wide display that
        // gives 1080 by 540, and the crop is saved at 750 by 420.
        int width = wm.getDefaultDisplay().getWidth();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight(width / 2);
        imagePicker.setOutPutX(750);
        imagePicker.setOutPutY(420);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying picked items, a non-null intent and request code 100 gets
        // through.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data == null || requestCode != 100) {
                return;
            }
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                // Only the first item is read, which matches the one-image limit.
                imagePath = images.get(0).path;
                commentImageLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, imagePath, iv_comment_image);
                // Brings the keyboard back after returning from the picker so the user can go on
                // typing the reply.
                showKeyboard();
            }
        }
    }

    //编辑框的点击事件，实现当软键盘弹出，点击空白处，软键盘关闭，并移除焦点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On each finger-down, AppUtils decides from the focused view and the touch whether
            // the keyboard should close.
            if (AppUtils.shouldHideKeyboard(v, ev)) {
                InputMethodManager imn = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imn != null) {
                    imn.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Does the rest of the normal dispatch: the window's views get the touch first, and
        // onTouchEvent runs only if none of them consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    public void loadHeaderInfo(){
        // Asks for the system notification count that the header shows.
        new SystemNotificationCountRequest().getSystemNotificationCount(new SystemMessageCountCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count is fetched again after coming back from
        // SystemMessageActivity.
        loadHeaderInfo();
    }
}
