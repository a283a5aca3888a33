package com.melveren.cm.activity.mine.steward;

import android.content.Intent;
import android.view.View;

import app.api.service.entity.RemindListEntity;

import com.melveren.cm.base.BaseListAdapter;

class RemindItemClickListener implements BaseListAdapter.OnItemClickListener<RemindListEntity> {

    final StewardWarnActivity activity;

    RemindItemClickListener(StewardWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int pos, RemindListEntity rc) {
        // Opens the reminder in details mode with its remind_id, which makes the screen read-only.
        // The reminder's pet_id goes along so the screen names that pet.
        Intent intent = new Intent(activity.activity, StewardAddWarnActivity.class);
        intent.putExtra("type", rc.type);//类型
        intent.putExtra("isAdd", "2");
        intent.putExtra("remind_id", rc.id);//提醒条目的id
        intent.putExtra("petId", rc.pet_id);
        activity.startActivity(intent);
        activity.playForwardAnimation();
    }
}
