/*
 * Handles the keyboard send action on the moment details screen to post a comment. A user who is
 * not logged in is sent to registration. A logged-in user with neither text nor image gets a
 * toast. With an image the file is uploaded first, while text alone is submitted straight away.
 * The keyboard is hidden in each of these cases and the send action is consumed.
 */
package com.melveren.cm.activity.home.dynamic;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final DynamicDetailsActivity activity;

    CommentEditorActionListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    // 当输入完成时触发
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND is handled; any other action returns false so the default editor
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            EventTracker.onEvent("dynamicDetails_comment");
            String content = activity.commentEdit.getText().toString();
            // The login check comes before the empty check, so a logged-out user is sent to
            // registration even with an empty form.
            if (AppUtils.isLoggedIn()) {
                // Both text and image path must be empty to reject; an image alone or text alone
                // is enough to post.
                if (AppUtils.isEmpty(content) && AppUtils.isEmpty(activity.imagePath)) {
                    ToastUtils.showToast(activity.activity, "评论内容不能为空");
                } else {
                    if (AppUtils.isNotEmpty(activity.imagePath)) {
                        List<File> files = new ArrayList<>();
                        // A single-element list is built because uploadImages takes a List of
                        // files.
                        files.add(new File(activity.imagePath));
                        activity.uploadImages(files);
                    } else {
                        // Without an image, the image argument is "" and replyCommentId is the reply
                        // target.
                        activity.submitComment(activity.dynamic.id, activity.commentEdit.getText().toString(), "", activity.replyCommentId, "");
                    }
                }
            } else {
                // Opens registration without a result code; the typed comment stays in the box.
                activity.startActivity(new Intent(activity.activity, RegisterActivity.class));
            }
            // Runs after every branch above, including the rejected and logged-out cases.
            activity.hideKeyboard();
            return true;
        }
        return false;
    }
}
