/*
 * On a tap, calls markSystemMessagesRead, flags the tapped entry read and redraws the list. It
 * then opens the entry's jump_url in the web view with titleType "8" and plays the forward
 * transition.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.entity.SystemMessageListEntity;

import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.webview.BaseWebViewActivity;

class SystemMessageItemClickListener implements BaseListAdapter.OnItemClickListener<SystemMessageListEntity>
{
    final SystemMessageActivity activity;

    SystemMessageItemClickListener(SystemMessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, SystemMessageListEntity entity)
    {
        activity.markSystemMessagesRead();
        // Setting is_read locally updates the row at once; notifyDataSetChanged then redraws every
        // row, not just this one.
        entity.is_read = "1";
        activity.adapter.notifyDataSetChanged();
        Intent intent = new Intent(activity.activity, BaseWebViewActivity.class);
        intent.putExtra("weburl", entity.systemNotification.jump_url);
        intent.putExtra("titleType", "8");
        activity.startActivity(intent);
        activity.playForwardAnimation();
    }
}
