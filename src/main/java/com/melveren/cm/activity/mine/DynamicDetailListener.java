package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.adapter.DynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

class DynamicDetailListener implements DynamicListAdapter.DynamicItemListener
{
    final PetDetailsActivity activity;

    DynamicDetailListener(PetDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, DynamicListEntity entity)
    {
        // The tap opens the share dialog for the tapped position and entity.
        activity.showShareDialog(position, entity);
    }
}
