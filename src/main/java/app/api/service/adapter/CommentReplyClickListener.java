/*
 * Passes a tap on a comment row's commentLinear to the adapter's PopupListener, along with the
 * row's commentLinear and avatar views and the position and entity captured at bind time.
 */
package app.api.service.adapter;

import android.view.View;

import app.api.service.entity.CommentsEntity;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;
    final CommentAdapter.CommentViewHolder holder;
    final   CommentsEntity entity;

    CommentReplyClickListener(CommentAdapter adapter, int position, CommentAdapter.CommentViewHolder holder, CommentsEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The holder's fields and the listener field are read at tap time rather than when the row
        // was bound.
        adapter.replyClickListener.onItemPopup(v, position,holder.commentLinear,holder.userHead,entity);
    }
}
