/*
 * Tapping a fan row opens PetFileActivity for that fan and plays the activity's forward
 * transition.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.AttentionListAdapter;
import app.api.service.entity.AttentionEntity;

import java.util.List;

class MyFansItemClickListener implements AttentionListAdapter.AttentionItemListener {

    private final MyFansActivity activity;

    MyFansItemClickListener(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, List<AttentionEntity> items) {
        Intent intent = new Intent(activity.activity, PetFileActivity.class);
        // The row's id goes out as the "userid" extra. The row is read from items by position, so
        // position must index that list.
        intent.putExtra("userid", items.get(position).id);
        activity.startActivity(intent);
        activity.playForwardAnimation();
    }

}
