/*
 * Keeps the comment bar of the message screen in step with the soft keyboard. When the keyboard
 * shows, the input is made focusable and given focus, keyboardShown is set to "1" and the bar
 * appears. When the keyboard hides, the input loses focus, its text is cleared and the bar is
 * removed.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import com.melveren.cm.utils.ActivityKeyboardHelper;

class KeyboardVisibilityListener implements ActivityKeyboardHelper.FocusListener {
    final MessageNotificationActivity activity;

    KeyboardVisibilityListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override // com.melveren.cm.utils.ActivityKeyboardHelper.FocusListener
    public void onFocusChanged(boolean show, int keyboardHeight) {
        if (show) {
            this.activity.commentEdit.setFocusable(true);
            this.activity.commentEdit.setFocusableInTouchMode(true);
            this.activity.commentEdit.requestFocus();
            this.activity.keyboardShown = "1";
            this.activity.commentLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.commentEdit.clearFocus();
        this.activity.commentEdit.setText("");
        this.activity.commentLayout.setVisibility(View.GONE);
    }
}
