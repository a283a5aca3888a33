/*
 * Each show method inflates a layout into a new Dialog and fills or hides views according to its
 * arguments. It then wraps the caller's click listeners in small per-button listener classes,
 * sizes the window and shows it. Most dialogs use the bottomDialog style as full-width bottom
 * sheets; showDefineDialog and showEditFileDialog use centerDialog, the latter anchored at the top
 * right. Only the define dialog is reachable from outside, through dismissDialog and the static
 * reference it shares with DismissCurrentDialogListener; each other dialog is held only by its own
 * button listeners. All methods touch views and so belong on the UI thread.
 */
package com.melveren.cm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.entity.PetFileListEntity;

import com.melveren.cm.R;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.uiview.NumberPickerView;

import java.util.Arrays;
import java.util.List;

/**
 * Builds and shows the app's dialogs. Only showDefineDialog records its dialog in currentDialog.
 */
public class DialogUtils {
    /**
     * Set by each showDefineDialog call, overwriting any previous reference without dismissing it.
     * dismissDialog and DismissCurrentDialogListener then reach only the latest define dialog.
     */
    public static Dialog currentDialog = null;

    /**
     * Dismisses the recorded define dialog and clears the reference. A second call, or a call
     * before any define dialog was shown, does nothing.
     */
    public static void dismissDialog() {

        if (currentDialog != null) {
            currentDialog.dismiss();

            currentDialog = null;
        }
    }

    /**
     * content and cancel are compared with equals, so neither may be null; pass "" to hide the
     * content text or the cancel button. The sure button gets buttonYesListener as is, and nothing
     * here dismisses on confirm. Closing on confirm is left to that listener, for example through
     * dismissDialog.
     */
    public static void showDefineDialog(Context context, String title, String content,
                                        String cancel, String sure, OnClickListener buttonYesListener) {
        currentDialog = new Dialog(context, R.style.centerDialog);
        View contentView = LayoutInflater.from(
                context).inflate(R.layout.define_dialog, null);

        TextView pop_title = (TextView) contentView.findViewById(R.id.pop_title);
        TextView pop_content = (TextView) contentView.findViewById(R.id.pop_content);
        TextView pop_cancel = (TextView) contentView.findViewById(R.id.pop_cancel);
        TextView pop_sure = (TextView) contentView.findViewById(R.id.pop_sure);



        pop_title.setText(title);
        // With a cancel label, setCancelable(false) blocks both the back key and outside touches.
        // Without one, only outside touches are blocked, so the back key can still close the
        // dialog while currentDialog keeps pointing at it until the next dismissDialog.
        if(!cancel.equals("")) {
            pop_cancel.setVisibility(View.VISIBLE);
            pop_cancel.setText(cancel);

            //点击周边不会消失
            currentDialog.setCancelable(false);
        }
        else
        {
            pop_cancel.setVisibility(View.GONE);

            currentDialog.setCanceledOnTouchOutside(false);
        }

        if(!content.equals(""))
        {
            pop_content.setVisibility(View.VISIBLE);
            pop_content.setText(content);
        }
        else
        {
            pop_content.setVisibility(View.GONE);
        }


        pop_sure.setText(sure);
        pop_sure.setOnClickListener(buttonYesListener);
        // The cancel button closes whatever currentDialog holds at click time, which is this
        // dialog unless another define dialog has been shown since.
        pop_cancel.setOnClickListener(new DismissCurrentDialogListener());

        currentDialog.setContentView(contentView);
        currentDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        currentDialog.show();
    }

    /**
     * Clears dimming on the host activity's window as well as on the dialog's, and gives the
     * dialog a transparent background, so the menu floats over the page without darkening it. Both
     * buttons dismiss the dialog and then forward to their listener when it is non-null.
     */
    public static void showEditFileDialog(final Activity context, int y, final OnClickListener redactListener, final OnClickListener delListener) {
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        final Dialog dialog = new Dialog(context, R.style.centerDialog);
        View contentView = LayoutInflater.from(
                context).inflate(R.layout.edit_file_layout, null);

        TextView redactFile = (TextView) contentView.findViewById(R.id.redact_file);
        TextView del = (TextView) contentView.findViewById(R.id.del_file);

        dialog.setContentView(contentView);


        redactFile.setOnClickListener(new RedactFileClickListener(dialog,redactListener));
        del.setOnClickListener(new DeleteFileClickListener(dialog,delListener));

        final Window win = dialog.getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        android.view.WindowManager.LayoutParams params = win.getAttributes();

        win.setGravity(Gravity.TOP | Gravity.RIGHT);          //此处可以设置dialog显示的位置
        params.dimAmount = 0f;

        params.dimAmount = 0f;
        // With TOP|RIGHT gravity, x counts in from the right edge and y down from the top. So x =
        // 40 puts the menu's right edge 40 pixels from the screen's right edge, at the caller's y.
        params.x = 40;
        params.y = y;

        win.setAttributes(params);

        dialog.show();
    }

    /**
     * type picks which rows appear: 1 keeps the copy row for copying, 2 relabels it and shows it
     * with its divider, and 3 hides both copy and divider. In all three the delete row ends up
     * gone, while any other value leaves the layout's own visibility, delete row included.
     */
    public static void showCommentReplyDialog(final Activity context, int type, final OnClickListener replyListener, final OnClickListener copyListener,
                                              final OnClickListener jubaoListener, final OnClickListener delListener) {
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        final Dialog dialog = new Dialog(context, R.style.bottomDialog);
        View contentView = LayoutInflater.from(
                context).inflate(R.layout.comment_reply_layout, null);

        TextView reply = (TextView) contentView.findViewById(R.id.reply_tv);
        TextView copy = (TextView) contentView.findViewById(R.id.copy_tv);
        TextView jubao = (TextView) contentView.findViewById(R.id.report_tv);
        TextView del = (TextView) contentView.findViewById(R.id.delete_tv);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        View line = contentView.findViewById(R.id.copy_de);

        if(type == 1){
            copy.setText("复制");
            del.setVisibility(View.VISIBLE);
            del.setVisibility(View.GONE);
        } else if(type == 2){
            copy.setText("查看动态");
            copy.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            del.setVisibility(View.GONE);
        } else if(type == 3){
            line.setVisibility(View.GONE);
            copy.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
        }

        dialog.setContentView(contentView);


        // Cancel only dismisses, through DismissDialogListener. Each other row gets the dialog and
        // the caller's listener in its own wrapper.
        cancel.setOnClickListener(new DismissDialogListener(dialog));
        reply.setOnClickListener(new DismissAndNotifyListener(dialog,replyListener));
        copy.setOnClickListener(new CommentCopyClickListener(dialog,copyListener));
        jubao.setOnClickListener(new CommentReportClickListener(dialog,jubaoListener));
        del.setOnClickListener(new CommentDeleteClickListener(dialog,delListener));

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Zeroing the decor view's padding lets the MATCH_PARENT width below reach the screen
        // edges instead of stopping at the window's default inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // A full-width sheet as tall as its content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);

        dialog.show();
    }





    /**
     * Shows at most three pet rows, filled with the nicknames of the first three list entries;
     * further entries are ignored. For an empty list no branch runs, so the rows keep their layout
     * visibility and text, and a null list throws at size().
     */
    public static void showCutPetDialog(final Context context, final List<PetFileListEntity> lineList, final OnClickListener pet1Listener, final OnClickListener pet2Listener, final OnClickListener pet3Listener) {

        final Dialog dialog = new Dialog(context, R.style.bottomDialog);
        View contentView = LayoutInflater.from(
                context).inflate(R.layout.cut_pet_layout, null);

        TextView pet1 = (TextView) contentView.findViewById(R.id.pet1);
        TextView pet2 = (TextView) contentView.findViewById(R.id.pet2);
        TextView pet3 = (TextView) contentView.findViewById(R.id.pet3);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);

        cancel.setOnClickListener(new DismissOnlyListener(dialog));

        // Example: a list of two pets shows pet1 and pet2 with their nicknames and hides pet3.
        // pet3's listener is still attached, but the row can't be clicked while it is gone.
        if( lineList.size() >= 3){
            pet1.setVisibility(View.VISIBLE);
            pet2.setVisibility(View.VISIBLE);
            pet3.setVisibility(View.VISIBLE);
            pet1.setText(lineList.get(0).nickname);
            pet2.setText(lineList.get(1).nickname);
            pet3.setText(lineList.get(2).nickname);
        } else if(lineList.size() == 2){
            pet1.setVisibility(View.VISIBLE);
            pet2.setVisibility(View.VISIBLE);
            pet3.setVisibility(View.GONE);
            pet1.setText(lineList.get(0).nickname);
            pet2.setText(lineList.get(1).nickname);
        } else if(lineList.size() == 1){
            pet1.setVisibility(View.VISIBLE);
            pet2.setVisibility(View.GONE);
            pet3.setVisibility(View.GONE);
            pet1.setText(lineList.get(0).nickname);
        }

        // Each row dismisses the sheet and then forwards the click to its own listener.
        pet1.setOnClickListener(new DismissAndNotifyListener(dialog,pet1Listener));
        pet2.setOnClickListener(new DismissAndNotifyListener(dialog,pet2Listener));
        pet3.setOnClickListener(new DismissAndNotifyListener(dialog,pet3Listener));

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);

        dialog.show();
    }


    /**
     * flag selects the layout, and collectFlag sets the collect row's state. The share, collect,
     * delete and no_interest rows dismiss the sheet and then call their listener when it is
     * non-null.
     */
    public static void showShareDialog(final Context context, String flag, String collectFlag, final OnClickListener memeListener, final OnClickListener wxListener, final OnClickListener friendsListener,final OnClickListener qqListener, final OnClickListener qzoneListener, final OnClickListener collectListener,final OnClickListener deleteListener, final OnClickListener noInterestListener, final OnClickListener informListener,final OnClickListener saveImageListener)
    {
        final Dialog dialog = new Dialog(context, R.style.bottomDialog);
        View contentView = LayoutInflater.from(
                context).inflate(R.layout.share_layout, null);

        TextView share_meme = (TextView) contentView.findViewById(R.id.share_meme);
        TextView share_wx = (TextView) contentView.findViewById(R.id.share_wx);
        TextView share_friends = (TextView) contentView.findViewById(R.id.share_friends);
        TextView share_qq = (TextView) contentView.findViewById(R.id.share_qq);
        TextView share_qq_star = (TextView) contentView.findViewById(R.id.share_qq_space);
        TextView show_collect = (TextView) contentView.findViewById(R.id.show_collect);
        TextView share_del = (TextView) contentView.findViewById(R.id.share_del);
        TextView no_interest = (TextView) contentView.findViewById(R.id.no_interest);
        TextView share_inform = (TextView) contentView.findViewById(R.id.share_inform);
        LinearLayout shareLayout = (LinearLayout) contentView.findViewById(R.id.share_layout);
        LinearLayout elseLayout = (LinearLayout) contentView.findViewById(R.id.else_layout);
        TextView shareImage = (TextView) contentView.findViewById(R.id.save_image);
        View fenge = contentView.findViewById(R.id.fenge);
        Drawable collect;
        // Only collectFlag "1" marks the item as collected, switching to the cancel-collect label
        // and the yes_collect icon. null, "" or any other value shows the plain collect label with
        // the no_collect icon.
        if(AppUtils.isNotEmpty(collectFlag) && "1".equals(collectFlag))
        {
            show_collect.setText("取消收藏");
            collect = context.getResources().getDrawable(R.drawable.icon_share_yes_collect);
        }
        else
        {
            show_collect.setText("收藏");
            collect = context.getResources().getDrawable(R.drawable.icon_share_no_collect);
        }

        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        collect.setBounds(0, 0, collect.getMinimumWidth(), collect.getMinimumHeight());
        show_collect.setCompoundDrawables(null, collect, null, null);

        // flag "0" shows elseLayout and hides the save-image row. "3" keeps only the save-image
        // row, hiding elseLayout, shareLayout and the divider. Any other value, null included,
        // hides elseLayout and shows save-image, leaving shareLayout as laid out.
        if(AppUtils.isNotEmpty(flag) && flag.equals("0")) {
            elseLayout.setVisibility(View.VISIBLE);
            shareImage.setVisibility(View.GONE);
        } else if( "3".equals(flag)){
            elseLayout.setVisibility(View.GONE);
            shareImage.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
            fenge.setVisibility(View.GONE);
        } else {
            elseLayout.setVisibility(View.GONE);
            shareImage.setVisibility(View.VISIBLE);
        }

        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelDialogListener(dialog));
        share_meme.setOnClickListener(new ShareMemeClickListener(dialog,memeListener));
        share_wx.setOnClickListener(new ShareWxClickListener(dialog,wxListener));
        share_friends.setOnClickListener(new ShareFriendsClickListener(dialog,friendsListener));
        share_qq.setOnClickListener(new ShareQqClickListener(dialog,qqListener));
        share_qq_star.setOnClickListener(new ShareQzoneClickListener(dialog,qzoneListener));
        show_collect.setOnClickListener(new ShowCollectClickListener(dialog,collectListener));

        share_del.setOnClickListener(new ShareDeleteClickListener(dialog,deleteListener));
        no_interest.setOnClickListener(new NoInterestClickListener(dialog,noInterestListener));
        share_inform.setOnClickListener(new DialogDismissClickListener(dialog,informListener));
        shareImage.setOnClickListener(new DialogDismissOnClickListener(dialog,saveImageListener));

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);

        dialog.show();
    }


    /**
     * Bottom-sheet picker over lineList. The sure button hands the listener, the picker and the
     * dialog to PickerConfirmListener.
     */
    public static void showScrollSelectDialog(final Context context, final String defaultSelect,final String[] lineList,final OnItemSelectListener onItemSelectListener)
    {
        final Dialog dialog = new Dialog(context, R.style.bottomDialog);
        View contentView = LayoutInflater.from(
                context).inflate(R.layout.scroll_select_layout, null);

        TextView sure = (TextView) contentView.findViewById(R.id.sure);
        NumberPickerView picker = (NumberPickerView) contentView.findViewById(R.id.picker);
        picker.setDividerColor(Color.parseColor("#EEEEEE"));
        picker.setSelectedTextColor(Color.parseColor("#333333"));
        picker.setNormalTextColor(Color.parseColor("#999999"));

        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        // Arrays.asList wraps lineList without copying and is used here only for the index search.
        List<String> mList = Arrays.asList(lineList);
        picker.setDisplayedValues(lineList);
        // The loop has no break, so with duplicates the last match wins: ["A","B","A"] with
        // defaultSelect "A" selects index 2. An empty or unmatched default leaves index 0.
        int selectedIndex = 0;
        if(AppUtils.isNotEmpty(defaultSelect)){
            for(int i = 0;i < mList.size(); i++) {
                if(mList.get(i).equals(defaultSelect)) {
                    selectedIndex = i;
                }
            }

        }
        picker.setValue(selectedIndex);

        cancel.setOnClickListener(new DismissListener(dialog));
        sure.setOnClickListener(new PickerConfirmListener(onItemSelectListener,picker,dialog));

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);

        dialog.show();
    }


    /**
     * Supplied to showScrollSelectDialog, which passes it to PickerConfirmListener together with
     * the picker and dialog. Implementations receive a view and the selected text.
     */
    public interface OnItemSelectListener
    {
        void onItemSelected(View view,String selectText);
    }


    /**
     * header is a layout resource inflated as the whole sheet, so it must contain views with the
     * ids content, wechat_qrcode, title and copy_btn. If one is missing, findViewById returns null
     * and the following setText or click wiring throws. The QR image is loaded from qrcodeUrl
     * through ImageLoader, with the white color resource passed alongside.
     */
    public static void showWechatQrDialog(final Context context, final int header,final String title, final String content,final  String qrcodeUrl, final OnClickListener onclick)
    {

        final Dialog dialog = new Dialog(context, R.style.bottomDialog);
        View contentView = LayoutInflater.from(
                context).inflate(header, null);

        TextView q_content = (TextView) contentView.findViewById(R.id.content);
        ImageView wechat_qr = (ImageView) contentView.findViewById(R.id.wechat_qrcode);

        TextView q_title = (TextView) contentView.findViewById(R.id.title);
        TextView copy = (TextView) contentView.findViewById(R.id.copy_btn);
        q_title.setText(title);



        q_content.setText(content);

        ImageLoader.loadImage(context,qrcodeUrl,R.color.white,wechat_qr);


        copy.setOnClickListener(new DismissAndNotifyListener(dialog,onclick));

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);

        dialog.show();
    }



}
