/*
 * Ties one notification entity to a reply button in MessageNotificationActivity; each click opens
 * the activity's shared comment box, aimed at that entity.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.entity.MessageInformEntity;

 class MessageReplyClickListener implements View.OnClickListener {

    final MessageNotificationActivity activity;
    final MessageInformEntity entity;

    MessageReplyClickListener(MessageNotificationActivity activity, MessageInformEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    /**
     * Shows the comment box for this message and keeps its target_id in replyMomentId while the
     * keyboard is open.
     */
    @Override
    public void onClick(View v) {
        activity.commentLayout.setVisibility(View.VISIBLE);
        activity.replyMomentId = entity.target_id;
        // Visibility and target are set before this call, so the box is already shown and aimed
        // when the keyboard appears.
        activity.showKeyboard();
    }
}
