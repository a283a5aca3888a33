/*
 * Opens PetFileActivity for the sender of a notification row, passing that row's from_user as the
 * "userid" extra, and then plays the forward transition. position must be a valid index into the
 * given list, or get throws IndexOutOfBoundsException.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.MessageInformAdapter;
import app.api.service.entity.MessageInformEntity;

import java.util.List;

class MessageUserClickListener implements MessageInformAdapter.MessageActionListener {
    final MessageNotificationActivity activity;

    MessageUserClickListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.adapter.MessageInformAdapter.MessageActionListener
    public void onAction(View view, int position, List<MessageInformEntity> data) {
        Intent intent = new Intent(this.activity.activity, PetFileActivity.class);
        intent.putExtra("userid", data.get(position).from_user);
        this.activity.startActivity(intent);
        this.activity.playForwardAnimation();
    }
}
