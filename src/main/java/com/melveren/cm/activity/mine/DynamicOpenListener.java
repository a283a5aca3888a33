/*
 * Opens the detail screen for the item a message notification points at by passing its target_id
 * as the dynamic_id extra to DynamicDetailsActivity, then plays the forward transition.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.entity.MessageInformEntity;

import com.melveren.cm.activity.home.dynamic.DynamicDetailsActivity;

 class DynamicOpenListener implements View.OnClickListener {

    final MessageNotificationActivity activity;
    final MessageInformEntity entity;

    DynamicOpenListener(MessageNotificationActivity activity, MessageInformEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, DynamicDetailsActivity.class);
        // Each listener is bound to one notification entity, so every row opens its own target.
        intent.putExtra("dynamic_id", entity.target_id);
        activity.startActivity(intent);
        activity.playForwardAnimation();
    }
}
