/*
 * Handles taps on notification rows. A row whose type is "1", "2", "4" or "5" is passed to
 * handleItemAction with action 2. Taps on rows of any other type, including a null type, are
 * ignored.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.entity.MessageInformEntity;

import com.melveren.cm.base.BaseListAdapter;

class MessageItemClickListener implements BaseListAdapter.OnItemClickListener<MessageInformEntity> {
    final MessageNotificationActivity activity;

    MessageItemClickListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override // com.melveren.cm.base.BaseListAdapter.OnItemClickListener
    public void onItemClick(View view, int position, MessageInformEntity value) {
        if ("1".equals(value.type) || "2".equals(value.type)) {
            this.activity.handleItemAction(2, value);
            return;
        }
        if ("4".equals(value.type) || "5".equals(value.type)) {
            this.activity.handleItemAction(2, value);
        }
    }
}
