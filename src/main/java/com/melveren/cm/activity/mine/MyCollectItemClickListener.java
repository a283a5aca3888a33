/*
 * Opens DynamicDetailsActivity for a tapped collected post, passes the post as a Parcelable, and
 * starts the screen for a result.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.R;
import com.melveren.cm.activity.home.dynamic.DynamicDetailsActivity;
import com.melveren.cm.base.BaseListAdapter;

class MyCollectItemClickListener implements BaseListAdapter.OnItemClickListener<DynamicListEntity> {

    private final MyCollectActivity activity;

    MyCollectItemClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, DynamicListEntity item) {
        Intent intent = new Intent(activity.activity, DynamicDetailsActivity.class);
        // The post comes from activity.collects by position rather than from the item argument.
        // The cast requires DynamicListEntity to implement Parcelable.
        intent.putExtra("dynamic", (Parcelable) activity.collects.get(position));
        // The opened row is stored on the activity before the details screen starts.
        activity.selectedPosition = position;
        intent.putExtra("isComment", "0");
        // Request code 1000 identifies this launch when the result returns to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 1000);
        activity.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

}
