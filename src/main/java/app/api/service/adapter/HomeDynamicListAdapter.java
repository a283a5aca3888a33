/*
 * Binds feed posts to home_list_item rows: author name, bio, like and comment counts, text, a
 * follow button, and either one sized image or a multi-image grid. bindEntity runs on every bind
 * and resets each view's visibility and click listener. It hands this adapter, plus the row's
 * entity and position, to small listener classes that read the adapter's listener fields only when
 * tapped. Callers replace the data with setItems and register handlers with the setters, which
 * only store the reference.
 */
package app.api.service.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.entity.DynamicListEntity;

import com.bumptech.glide.Glide;
import com.melveren.cm.R;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.base.ViewFinder;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.CircleImageView;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.uiview.MultiImageViews;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds DynamicListEntity posts to home_list_item rows. Each tap is handled by a small listener
 * class that reads this adapter's listener fields at tap time.
 */
public class HomeDynamicListAdapter extends BaseListAdapter {

    /**
     * These fields are package-visible so the click classes can read them. Those classes call them
     * without a null check, so each listener must be set before its control can be tapped.
     */
    MultiImageListener imageListener;
    ShareListener shareListener;
    CommentListener commentListener;
    LikeListener likeListener;
    FollowListener followListener;

    public interface MultiImageListener {
        void onImagesClick(View view, List<String> items, List<ImageView> imageViews, int pos);
    }

    public interface ShareListener {
        void onShare(View view, int pos, DynamicListEntity entity);
    }

    public interface CommentListener {
        void onComment(View view, int pos, DynamicListEntity entity);
    }

    /**
     * Unlike share and comment, the like and follow callbacks receive a list and a position
     * instead of a single entity.
     */
    public interface LikeListener {
        void onLike(View view, int pos, List<DynamicListEntity> items);
    }

    public interface FollowListener {
        void onFollow(View view, int pos, List<DynamicListEntity> items);
    }

    public HomeDynamicListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_list_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewFinder view) {
        return createHolder(view);
    }

    /**
     * Subclasses can override this to return their own DynamicViewHolder subtype, because
     * bindEntity receives that type.
     */
    protected DynamicViewHolder createHolder(ViewFinder view) {
        return new DynamicViewHolder(view);
    }

    /**
     * API 23 is required because bindEntity calls Context.getColor(int), which was added in that
     * level.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void bindViewHolder(BaseViewHolder viewHolder, int position, Object item) {
        // Both casts need the holder to come from createHolder and each item to be a
        // DynamicListEntity, which is what setItems supplies.
        bindEntity((DynamicViewHolder) viewHolder, position, (DynamicListEntity) item);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void bindEntity(DynamicViewHolder holder, int position, final DynamicListEntity entity) {
        // author must not be null, because its nickname, bio, type and avatar are all read during
        // this bind.
        holder.nameView.setText(entity.author.nickname);
        // String concatenation always yields a String here, even when bio is null, in which case
        // it shows "null".
        holder.signatureView.setText(""+entity.author.bio);
        holder.likeCount.setText(entity.up);
        holder.contentText.setText(entity.content);

        // Content is GONE when empty, so a recycled row keeps neither stale text nor its space.
        if (AppUtils.isNotEmpty(entity.content)) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(entity.content);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // author.type "1" picks the fish icons and any other type picks the bone icons. did_vote
        // "1" picks the "yes" variant. equals is called on both fields, so neither may be null.
        if (entity.author.type.equals("1")) {
            if (entity.did_vote.equals("1")) {
                holder.likeIcon.setImageResource(R.drawable.icon_fish_yes);
            } else {
                holder.likeIcon.setImageResource(R.drawable.icon_fish_no);
            }
        } else {
            if (entity.did_vote.equals("1")) {
                holder.likeIcon.setImageResource(R.drawable.icon_bone_yes);
            } else {
                holder.likeIcon.setImageResource(R.drawable.icon_bone_no);
            }
        }

        // The button is hidden on the current user's own posts. An empty current id never matches,
        // so the button stays visible in that case.
        String currentUserId = AppState.getUserId();
        if (AppUtils.isNotEmpty(currentUserId) && currentUserId.equals(entity.user_id)) {
            holder.attentionButton.setVisibility(View.GONE);
        } else {
            holder.attentionButton.setVisibility(View.VISIBLE);
        }
        // did_follow "1" gets the grey "followed" style and any other value gets the
        // theme-coloured "follow" style.
        if (entity.did_follow.equals("1")) {
            holder.attentionButton.setBackgroundResource(R.drawable.bg_circle_color_e5e5e5);
            holder.attentionButton.setText("已关注");
            // Setting GONE here overrides a VISIBLE chosen above. The button therefore shows only
            // for authors who are not yet followed and are not the current user.
            holder.attentionButton.setVisibility(View.GONE);
            holder.attentionButton.setTextColor(context.getColor(R.color.white));
        } else {
            holder.attentionButton.setBackgroundResource(R.drawable.bg_register_gain_code);
            holder.attentionButton.setText("关注");
            holder.attentionButton.setTextColor(context.getColor(R.color.theme_color_12));
        }

        //image
        List<String> imageUrls = new ArrayList<>();
        // Collects the original (full-size) URLs, in imageArray order, for the multi-image grid.
        for (int i = 0; i < entity.imageArray.size(); i++) {
            imageUrls.add(entity.imageArray.get(i).original);
        }
        // Exactly one image uses a single view chosen from thumb_size. Wider than tall (400x300)
        // uses across, taller (300x400) uses stand, and equal uses square. Zero images fall
        // through to the grid with an empty list.
        if (entity.imageArray.size() == 1) {
            holder.singleLayout.setVisibility(View.VISIBLE);
            holder.moreImageLayout.setVisibility(View.GONE);
            if (entity.imageArray.get(0).thumb_size.height < entity.imageArray.get(0).thumb_size.width) {
                holder.singleStand.setVisibility(View.GONE);
                holder.singleSquare.setVisibility(View.GONE);
                holder.singleAcross.setVisibility(View.VISIBLE);
                // Each orientation branch hides the other two single views, because a recycled row
                // may have shown a different one before.
                ImageLoader.loadImage(context, entity.imageArray.get(0).thumb, R.color.theme_color_2, holder.singleAcross);
            } else if (entity.imageArray.get(0).thumb_size.height > entity.imageArray.get(0).thumb_size.width) {
                holder.singleStand.setVisibility(View.VISIBLE);
                holder.singleSquare.setVisibility(View.GONE);
                holder.singleAcross.setVisibility(View.GONE);
                ImageLoader.loadImage(context, entity.imageArray.get(0).thumb, R.color.theme_color_2, holder.singleStand);
            } else {
                holder.singleStand.setVisibility(View.GONE);
                holder.singleSquare.setVisibility(View.VISIBLE);
                holder.singleAcross.setVisibility(View.GONE);
                ImageLoader.loadImage(context, entity.imageArray.get(0).thumb, R.color.theme_color_2, holder.singleSquare);
            }
        } else {
            holder.singleLayout.setVisibility(View.GONE);
            holder.moreImageLayout.setVisibility(View.VISIBLE);
            holder.multiImage.setVisibility(View.VISIBLE);
            // The grid gets original URLs, while the single views load the thumb.
            holder.multiImage.setImageUrls(imageUrls);
            holder.multiImage.setVisibility(View.VISIBLE);
        }

        holder.commentCount.setText(entity.comment_count);
        // Glide loads the avatar asynchronously into the view. A new load into the same ImageView
        // replaces that view's earlier request, so a recycled row does not end up with a previous
        // row's avatar.
        Glide.with(context).load(entity.author.avatar).into(holder.avatar);
        holder.avatar.setVisibility(View.VISIBLE);
        // Listeners are rebuilt on every bind so they capture this row's entity and position, and
        // a recycled view never keeps a previous row's handlers.
        holder.avatar.setOnClickListener(new AvatarClickListener(this, entity, currentUserId));

        holder.likeLayout.setOnClickListener(new LikeClickListener(this, position, entity));

        holder.attentionButton.setOnClickListener(new FollowClickListener(this, position));

        holder.shareIcon.setOnClickListener(new ShareClickListener(this, position, entity));

        // This list belongs to the group listener, which clears and refills it on each tap.
        final List<String> urls = new ArrayList<>();

        holder.multiImage.setImageGroupCallback(new ImageGroupClickListener(this, urls, entity));


        // All three single views get listeners whatever the branch above chose. Only a visible one
        // can be tapped, which happens only with exactly one image.
        holder.singleStand.setOnClickListener(new SingleStandClickListener(this, entity, holder));

        holder.singleAcross.setOnClickListener(new SingleAcrossClickListener(this, entity, holder));

        holder.singleSquare.setOnClickListener(new SingleSquareClickListener(this, entity, holder));

        holder.commentLayout.setOnClickListener(new CommentClickListener(this, position, entity));

    }

    /**
     * Looks up every row view once, when the holder is created.
     */
    public class DynamicViewHolder extends BaseViewHolder {
        CircleImageView avatar;
        TextView nameView;
        TextView signatureView;
        TextView attentionButton;
        TextView contentText;
        MultiImageViews multiImage;
        LinearLayout likeLayout;
        ImageView likeIcon;
        TextView likeCount;
        LinearLayout commentLayout;
        TextView commentCount; //评论
        ImageView shareIcon;

        /**
         * bindEntity shows exactly one of singleLayout and moreImageLayout per row, and in the
         * single case exactly one of the three orientation views.
         */
        LinearLayout singleLayout;
        ImageView singleStand;
        ImageView singleAcross;
        ImageView singleSquare;
        LinearLayout moreImageLayout;

        public DynamicViewHolder(ViewFinder view) {
            super(view);
            // Each cast must match the view type in home_list_item, or creating the holder throws
            // ClassCastException.
            avatar = (CircleImageView) view.findView(R.id.user_head);
            nameView = (TextView) view.findView(R.id.name);
            signatureView = (TextView) view.findView(R.id.signature_tv);
            attentionButton = (TextView) view.findView(R.id.attention_tv);
            contentText = (TextView) view.findView(R.id.content_tv);
            multiImage = (MultiImageViews) view.findView(R.id.multi_image);
            likeLayout = (LinearLayout) view.findView(R.id.like_layout);
            likeIcon = (ImageView) view.findView(R.id.like_iv);
            likeCount = (TextView) view.findView(R.id.like_num);
            commentLayout = (LinearLayout) view.findView(R.id.comment_layout);
            commentCount = (TextView) view.findView(R.id.comment_num); //评论
            shareIcon = (ImageView) view.findView(R.id.share_iv);

            singleLayout = (LinearLayout) view.findView(R.id.single_layout);
            singleStand = (ImageView) view.findView(R.id.single_stand);
            singleAcross = (ImageView) view.findView(R.id.single_across);
            singleSquare = (ImageView) view.findView(R.id.single_square);

            moreImageLayout = (LinearLayout) view.findView(R.id.more_image_layout);
        }
    }

    //set
    public void setItems(List<DynamicListEntity> list) {
        // Replaces the whole list and redraws every row.
        items.clear();
        // list must not be null. Only its elements are copied into items, so later changes to the
        // caller's list are not shown until setItems is called again.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setImageListener(MultiImageListener listener) {
        // The setters only store the listener and rebind nothing. The click classes read these
        // fields at tap time, so a new listener also applies to rows that are already bound.
        imageListener = listener;
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    public void setLikeListener(LikeListener listener) {
        likeListener = listener;
    }

    public void setFollowListener(FollowListener listener) {
        followListener = listener;
    }

}
