/*
 * Handles the like action on a dynamic item. A logged-in user's vote is toggled and the row is
 * redrawn; anyone else is sent to the registration screen.
 */
package com.melveren.cm.activity.mine;

import android.content.Intent;
import android.view.View;

import app.api.service.adapter.DynamicListAdapter;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.AppUtils;

import java.util.List;

class DynamicVoteListener implements DynamicListAdapter.DynamicListListener
{
    final PetDetailsActivity activity;

    DynamicVoteListener(PetDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemsClick(View view, int position, final List<DynamicListEntity> list)
    {
        if (AppUtils.isLoggedIn())
        {
            // A did_vote of "1" means already voted, so "2" is sent; any other value, null
            // included, sends "1".
            if ("1".equals(list.get(position).did_vote))
                activity.submitLike(list.get(position).id, "2");
            else
                activity.submitLike(list.get(position).id, "1");
            // The adapter row is the list position plus 2; for example, list item 0 is redrawn at
            // adapter row 2. The redraw follows the submitLike call directly.
            activity.listAdapter.refreshItem(position + 2);
        } else
        {
            activity.startActivity(new Intent(activity.activity, RegisterActivity.class));
        }
    }
}
