/*
 * Opens the dynamic detail screen when a DynamicListEntity row is tapped, passing the tapped
 * entity as the "dynamic" extra.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.activity.home.dynamic.DynamicDetailsActivity;
import com.melveren.cm.base.BaseListAdapter;

class DynamicItemClickListener implements BaseListAdapter.OnItemClickListener<DynamicListEntity> {
    final PetDetailsActivity activity;

    DynamicItemClickListener(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, DynamicListEntity entity) {
        android.content.Intent intent = new android.content.Intent(activity.activity, DynamicDetailsActivity.class);
        // The whole entity goes into the intent, so its type must be one that Intent.putExtra
        // accepts, such as Serializable or Parcelable.
        intent.putExtra("dynamic", entity);
        activity.startActivity(intent);
    }
}
