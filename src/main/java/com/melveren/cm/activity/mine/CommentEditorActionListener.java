/*
 * Sends a comment from the message screen's input when the keyboard's send action fires. It reads
 * the typed text and the activity's imagePath. A guest is sent to RegisterActivity, and an empty
 * comment with no image shows a toast. An attached image is uploaded first, while plain text is
 * published at once with an empty image URL.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final MessageNotificationActivity activity;

    CommentEditorActionListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND is consumed. Any other action returns false, so default handling still
        // runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String commentStr = this.activity.commentEdit.getText().toString();
            if (AppUtils.isLoggedIn()) {
                if (AppUtils.isEmpty(commentStr) && AppUtils.isEmpty(this.activity.imagePath)) {
                    ToastUtils.showToast(this.activity.activity, "评论内容不能为空");
                } else if (AppUtils.isNotEmpty(this.activity.imagePath)) {
                    List<File> files = new ArrayList<>();
                    files.add(new File(this.activity.imagePath));
                    this.activity.uploadImages(files);
                } else {
                    // Text only: the image URL and the last argument are passed as empty strings,
                    // and the reply targets come from the fields stored on the activity.
                    this.activity.publishComment(this.activity.replyMomentId, this.activity.commentEdit.getText().toString(), "", this.activity.replyParentId, "");
                }
            } else {
                this.activity.startActivity(new Intent(this.activity.activity, RegisterActivity.class));
            }
            // Once IME_ACTION_SEND is handled, the keyboard hides on every path.
            this.activity.hideKeyboard();
            return true;
        }
        return false;
    }
}
