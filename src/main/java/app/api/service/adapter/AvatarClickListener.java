/*
 * Opens the pet details screen for a feed item's author when the avatar is tapped, after logging a
 * tracking event. The adapter supplies the context that builds and starts the intent, and the
 * entity supplies the pet id, user id and author passed as extras.
 */
package app.api.service.adapter;

import android.content.Intent;
import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.activity.mine.PetDetailsActivity;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.AppUtils;

class AvatarClickListener implements View.OnClickListener {
    final HomeDynamicListAdapter adapter;

    final DynamicListEntity entity;

    final String currentUserId;

    AvatarClickListener(HomeDynamicListAdapter adapter, DynamicListEntity entity, String currentUserId) {
        this.adapter = adapter;
        this.entity = entity;
        this.currentUserId = currentUserId;
    }

    @Override
    public void onClick(View view) {
        EventTracker.onEvent("recommend_avatar");
        Intent intent = new Intent(this.adapter.context, PetDetailsActivity.class);
        intent.putExtra("petId", this.entity.pet_id);
        // type is "0" only when the current user id is non-empty and equals the item's user_id,
        // that is the viewer's own pet; an empty or different id gives "1".
        if (AppUtils.isNotEmpty(this.currentUserId) && this.currentUserId.equals(this.entity.user_id)) {
            intent.putExtra("type", "0");
        } else {
            intent.putExtra("type", "1");
        }
        intent.putExtra("user_id", this.entity.user_id);
        intent.putExtra("petName", this.entity.author.nickname);
        intent.putExtra("userInfo", this.entity.author);
        this.adapter.context.startActivity(intent);
    }
}
