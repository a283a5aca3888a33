/*
 * Hands a tap on a comment's reply preview block to the adapter's OpenListener, with the row
 * position and entity captured at bind time.
 */
package app.api.service.adapter;

import android.view.View;

import app.api.service.entity.CommentsEntity;

class CommentLayoutClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;
    final CommentsEntity entity;

    CommentLayoutClickListener(CommentAdapter adapter, int position, CommentsEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The listener field is read at tap time, so the latest setOnOpenListener call is the one
        // that takes effect.
        adapter.commentClickListener.onItemOpen(v, position,entity);
    }

}
