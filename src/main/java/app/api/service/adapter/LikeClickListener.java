/*
 * Logs a like tap, reports it to the adapter's like listener with the whole item list, then flips
 * the entity's vote flag and count locally.
 */
package app.api.service.adapter;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.AppUtils;

class LikeClickListener implements View.OnClickListener {
    final HomeDynamicListAdapter adapter;

    final DynamicListEntity entity;

    final int position;

    LikeClickListener(HomeDynamicListAdapter adapter, int position, DynamicListEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.onEvent("recommend_like");
        this.adapter.likeListener.onLike(view, this.position, this.adapter.items);
        // did_vote "1" means already voted, so the count drops by one and the flag becomes "0";
        // any other value raises the count and sets "1". E.g. up "12" with did_vote "1" becomes
        // "11" and "0". An empty up is left as is, and the listener above sees the state before
        // this change.
        if ("1".equals(this.entity.did_vote)) {
            if (AppUtils.isNotEmpty(this.entity.up)) {
                int i = Integer.parseInt(this.entity.up);
                this.entity.up = String.valueOf(i - 1);
            }
            this.entity.did_vote = "0";
        } else {
            if (AppUtils.isNotEmpty(this.entity.up)) {
                int i = Integer.parseInt(this.entity.up);
                this.entity.up = String.valueOf(i + 1);
            }
            this.entity.did_vote = "1";
        }
    }
}
