package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.entity.MessageInformEntity;

 class MessageItemClickListener2 implements View.OnClickListener {

    final MessageNotificationActivity activity;
    final MessageInformEntity entity;

    MessageItemClickListener2(MessageNotificationActivity activity, MessageInformEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    /**
     * Shows the comment box for this message and keeps its target_id in pendingTitle while the
     * keyboard is open.
     */
    @Override
    public void onClick(View v) {
        activity.commentLayout.setVisibility(View.VISIBLE);
        activity.pendingTitle = entity.target_id;
        activity.showKeyboard();
    }
}
