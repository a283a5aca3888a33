/*
 * Logs a follow event and hands the tap to the adapter's follow listener with the row position.
 */
package app.api.service.adapter;

import android.view.View;

import com.melveren.cm.utils.EventTracker;

class FollowClickListener implements View.OnClickListener {
    final HomeDynamicListAdapter adapter;

    final int position;

    FollowClickListener(HomeDynamicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        EventTracker.onEvent("recommend_follow");
        // The whole item list is passed, not one entity, and it is read from the adapter at tap
        // time.
        this.adapter.followListener.onFollow(view, this.position, this.adapter.items);
    }
}
