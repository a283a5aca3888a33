/*
 * Toggles a comment's like state in place when its like area is tapped. It flips did_vote, moves
 * the up count by one, refreshes the row's count text and then reports to the adapter's
 * VoteListener.
 */
package app.api.service.adapter;

import android.view.View;

import app.api.service.entity.CommentsEntity;

import com.melveren.cm.utils.AppUtils;

class CommentLikeClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentsEntity entity;
    final CommentAdapter.CommentViewHolder holder;
    final int position;

    CommentLikeClickListener(CommentAdapter adapter, CommentsEntity entity, CommentAdapter.CommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // "1" means liked, so this tap unlikes. For example, up "12" with did_vote "1" becomes
        // "11" and "0". Any did_vote other than "1" or "0" changes nothing but still refreshes the
        // text and notifies.
        if ("1".equals(entity.did_vote)) {//点过赞的再点赞--到取消赞的
            // An empty count is left as it is, while the state still flips.
            if (AppUtils.isNotEmpty(entity.up)){//取消赞，赞数-1
                int likeNums = Integer.parseInt(entity.up);
                likeNums -= 1;
                entity.up = String.valueOf(likeNums);
            }
            entity.did_vote  = "0";
        } else if ("0".equals(entity.did_vote)) {//没有赞的点赞才有效
            if (AppUtils.isNotEmpty(entity.up)){//添加赞，赞数+1
                int likeNums = Integer.parseInt(entity.up);
                likeNums += 1;
                entity.up = String.valueOf(likeNums);
            }
            entity.did_vote  = "1";
        }
        holder.likeNum.setText(entity.up);
        adapter.likeUpdateListener.onItemVote(v, position, adapter.items);

    }
}
