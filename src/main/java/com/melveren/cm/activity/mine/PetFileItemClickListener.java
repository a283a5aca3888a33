/*
 * Opens the detail screen for the tapped pet file with its nickname, its id and the list screen's
 * ownerFlag as "type", then plays the forward transition.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.PetFileListAdapter;

class PetFileItemClickListener implements PetFileListAdapter.PetFileItemListener
{
    final PetFileActivity activity;

    PetFileItemClickListener(PetFileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        Intent intent = new Intent(activity.activity, PetDetailsActivity.class);
        // position indexes petFiles directly, so adapter rows must match petFiles one to one.
        intent.putExtra("petName", activity.petFiles.get(position).nickname);
        intent.putExtra("petId", activity.petFiles.get(position).id);
        intent.putExtra("type", activity.ownerFlag);
        activity.startActivity(intent);
        activity.playForwardAnimation();
    }
}
