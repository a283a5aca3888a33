/*
 * Links the comment box's IME send key to CommentDetailsActivity. It reads the activity's
 * commentEdit, imagePath, momentId, commentId and replyCommentId. It then starts an image upload,
 * submits a text comment, or opens RegisterActivity for a logged-out user.
 */
package com.melveren.cm.activity.home.dynamic;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the keyboard's send action. It requires login and either text or a picked image. With an
 * image, only the upload is started here. The keyboard is hidden after every send.
 */
class CommentDetailsEditorListener implements TextView.OnEditorActionListener{
	final CommentDetailsActivity activity;

	CommentDetailsEditorListener(CommentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			String commentsText=activity.commentEdit.getText().toString();
			if (AppUtils.isLoggedIn()) {
				if (AppUtils.isEmpty(commentsText)
						&& AppUtils.isEmpty(activity.imagePath)) {
					// The toast appears only when both the text and the image path are empty; an
					// image on its own is enough to send.
					ToastUtils.showToast(activity.activity, "评论内容不能为空");
				} else {

					// An image takes priority. The typed text is not passed on in this branch, and
					// uploadImages receives a list holding the single picked file.
					if (AppUtils.isNotEmpty(activity.imagePath)) {
						List<File> imageFiles = new ArrayList<>();
						imageFiles.add(new File(activity.imagePath));
						activity.uploadImages(imageFiles);
					} else {
						// The text is read from the box a second time here, and an empty string is
						// passed as the image argument because no image was picked.
						activity.submitComment(activity.momentId,activity.commentEdit.getText().toString(), "", activity.commentId, activity.replyCommentId);
					}
				}
			} else {
				Intent intent = new Intent(activity.activity,
						RegisterActivity.class);
				activity.startActivity(intent);
			}

			activity.hideKeyboard();
			// Returning true consumes the send action, so the editor applies no default handling
			// of its own for it.
			return true;
		}
		// Other editor actions are not consumed and get default handling.
		return false;
	}
}
