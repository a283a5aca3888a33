/*
 * Handles a tap on a post's like area. It logs a tracking event and notifies the list adapter's
 * listener with the row position and all items. It then flips the post's did_vote between "1" and
 * "0" and moves its up count by one in the same direction.
 */
package app.api.service.adapter;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.AppUtils;

class DynamicLikeClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final int position;
    final DynamicListEntity entity;

    DynamicLikeClickListener(DynamicListAdapter adapter, int position, DynamicListEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.onEvent("recommend_like");
        // The listener runs before the toggle below, so the entity still holds its old did_vote
        // and up values while the listener runs.
        adapter.listener.onItemsClick(view, position, adapter.items);
        int likeCount = 0;
        // Toggle the vote locally and adjust the like count to match
        if ("1".equals(entity.did_vote)) {
            // Example: up "12" with did_vote "1" becomes "11" and "0". An empty up is left
            // unchanged, but the flag still flips.
            if (AppUtils.isNotEmpty(entity.up)) {
                likeCount = Integer.parseInt(entity.up);
                entity.up = String.valueOf(likeCount - 1);
            }
            entity.did_vote = "0";
        } else {
            if (AppUtils.isNotEmpty(entity.up)) {
                likeCount = Integer.parseInt(entity.up);
                entity.up = String.valueOf(likeCount + 1);
            }
            entity.did_vote = "1";
        }
    }
}
