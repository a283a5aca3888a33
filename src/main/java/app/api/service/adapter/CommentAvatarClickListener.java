/*
 * Opens a commenter's profile screen when the avatar in a CommentAdapter row is tapped.
 */
package app.api.service.adapter;

import android.content.Intent;
import android.view.View;

import app.api.service.entity.CommentsEntity;

import com.melveren.cm.activity.mine.PetFileActivity;
import com.melveren.cm.utils.EventTracker;

/**
 * Tracks the tap, then opens PetFileActivity with the commenter's user_id passed as the "userid"
 * extra.
 */
class CommentAvatarClickListener implements View.OnClickListener {
    final  CommentAdapter adapter;
    final CommentsEntity entity;

    CommentAvatarClickListener(CommentAdapter adapter, CommentsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent("dynamicDetails_avatar");
        // The activity is started from the adapter's context, not from the tapped view's.
        Intent mineIntent = new Intent(adapter.context, PetFileActivity.class);
        // user_id is read from the comment itself, not from its author object, which bindEntity
        // may have replaced with an empty one.
        mineIntent.putExtra("userid",entity.user_id);
        adapter.context.startActivity(mineIntent);
    }
}
