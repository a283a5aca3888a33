/*
 * Forwards a comment tap on a feed row to the adapter's comment listener, with the row position
 * and entity captured when this listener was built.
 */
package app.api.service.adapter;

import android.view.View;

import app.api.service.entity.DynamicListEntity;

class CommentClickListener implements View.OnClickListener {
    final HomeDynamicListAdapter adapter;

    final DynamicListEntity entity;

    final int position;

    CommentClickListener(HomeDynamicListAdapter adapter, int position, DynamicListEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // commentListener is read from the adapter at tap time, so a listener set after binding is
        // still used.
        this.adapter.commentListener.onComment(view, this.position, this.entity);
    }
}
