/*
 * Opens PetFileActivity for a tapped entry of the attention list, passing the entry's id as the
 * "userid" extra, and then plays the forward transition. pos must be a valid index into value.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.FansListAdapter;
import app.api.service.entity.AttentionEntity;

import java.util.List;

class MyAttentionClickListener implements FansListAdapter.FansItemListener {
    final MyAttentionActivity activity;

    MyAttentionClickListener(MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.adapter.FansListAdapter.FansItemListener
    public void onItemClick(View view, int pos, List<AttentionEntity> value) {
        Intent intent = new Intent(this.activity.activity, PetFileActivity.class);
        intent.putExtra("userid", value.get(pos).id);
        this.activity.startActivity(intent);
        this.activity.playForwardAnimation();
    }
}
