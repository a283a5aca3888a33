package app.api.service.adapter;

import android.content.Intent;
import android.view.View;

import app.api.service.entity.CommentsEntity;

import com.melveren.cm.activity.mine.PetFileActivity;
import com.melveren.cm.utils.EventTracker;

/**
 * Tracks the tap, then opens PetFileActivity with the comment entity's id passed as the "userid"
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
        EventTracker.track("dynamicDetails_avatar");
        Intent mineIntent = new Intent(adapter.context, PetFileActivity.class);
        mineIntent.putExtra("userid",entity.id);
        adapter.context.startActivity(mineIntent);
    }
}
