package com.melveren.cm.activity.home.dynamic;

import com.melveren.cm.utils.ActivityKeyboardHelper;

class FocusChangeListener implements ActivityKeyboardHelper.FocusListener {
    final DynamicDetailsActivity activity;

    FocusChangeListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    // 根据状态让评论输入框获得或失去焦点
    @Override
    public void onFocusChanged(boolean focus, int keyboard) {
        // The box is made focusable in both modes first, since requestFocus fails on a
        // non-focusable view. Gaining focus also sets keyboardShown to "1".
        if (focus) {
            activity.commentEdit.setFocusable(true);
            activity.commentEdit.setFocusableInTouchMode(true);
            activity.commentEdit.requestFocus();
            activity.keyboardShown = "1";
        } else {
            activity.commentEdit.clearFocus();
        }
    }
}
