/*
 * Binds DynamicListEntity posts into pet_details_list_item rows of a BaseListAdapter list.
 * bindViewHolder casts each item and passes it to bindDynamic, which fills the time, text, like
 * count and comment count. bindDynamic also chooses between one orientation-matched single image
 * and the multi-image grid, and picks a like icon from the author type and vote state. It then
 * attaches fresh click handlers that hold this adapter, the entity and the holder. The like
 * handler reports to listener and toggles the entity's vote, and the image handlers open
 * ImageBrowser on original-size URLs.
 */
package app.api.service.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.entity.DynamicAuthorEntity;
import app.api.service.entity.DynamicImageSize;
import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.base.ViewFinder;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.uiview.MultiImageViews;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends BaseListAdapter {

    /**
     * Read by DynamicLikeClickListener on each like tap, so it must be set through setListener
     * before likes can be handled.
     */
    DynamicListListener listener;
    private DynamicCallback callback;
    /**
     * Package-private so handler classes in this package can reach it; set through
     * setItemListener.
     */
    DynamicItemListener itemListener;

    @Override
    protected void bindViewHolder(BaseViewHolder holder, int position, Object item) {
        bindDynamic((DynamicViewHolder) holder, position, (DynamicListEntity) item);
    }

    public DynamicListAdapter(Context context) {
        super(context);
    }

    protected DynamicViewHolder createViewHolder(ViewFinder finder) {
        return new DynamicViewHolder(finder);
    }

    protected void bindDynamic(DynamicViewHolder holder, int position, DynamicListEntity entity) {
        // A post sent without an author, image list or thumbnail size is bound as one with empty
        // ones, so every view of a recycled row shows this post. Any other exception is printed
        // and swallowed; the listeners below are rebound all the same.
        try {
            if (entity.author == null) {
                entity.author = new DynamicAuthorEntity();
            }
            if (entity.imageArray == null) {
                entity.imageArray = new ArrayList<>();
            }

            holder.timeText.setText(entity.add_time);
            // Content that AppUtils.isNotEmpty rejects hides the view. Making it visible again in
            // the other branch is needed because a recycled row may have hidden it for an earlier
            // post.
            if (AppUtils.isNotEmpty(entity.content)) {
                holder.contentText.setText(entity.content);
                holder.contentText.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
            // Exactly one image uses the single-image layout. Zero or several images use the
            // multi-image grid, which gets an empty URL list when the post has no images.
            if (entity.imageArray.size() == 1) {
                holder.singleLayout.setVisibility(View.VISIBLE);
                holder.moreImageLayout.setVisibility(View.GONE);
                if (entity.imageArray.get(0).thumb_size == null) {
                    entity.imageArray.get(0).thumb_size = new DynamicImageSize();
                }
                // Pick the single-image view that matches the thumbnail's orientation
                if (entity.imageArray.get(0).thumb_size.height < entity.imageArray.get(0).thumb_size.width) {
                    // Wider than tall, for example 640 by 480, uses acrossImage. All three views
                    // are set on every path, so a recycled row never keeps a previous post's
                    // single-image view visible.
                    holder.standImage.setVisibility(View.GONE);
                    holder.squareImage.setVisibility(View.GONE);
                    holder.acrossImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, entity.imageArray.get(0).thumb,
                            R.color.theme_color_2, holder.acrossImage);
                } else if (entity.imageArray.get(0).thumb_size.height > entity.imageArray.get(0).thumb_size.width) {
                    holder.standImage.setVisibility(View.VISIBLE);
                    holder.squareImage.setVisibility(View.GONE);
                    holder.acrossImage.setVisibility(View.GONE);
                    ImageLoader.loadImage(context, entity.imageArray.get(0).thumb,
                            R.color.theme_color_2, holder.standImage);
                } else {
                    holder.standImage.setVisibility(View.GONE);
                    holder.squareImage.setVisibility(View.VISIBLE);
                    holder.acrossImage.setVisibility(View.GONE);
                    ImageLoader.loadImage(context, entity.imageArray.get(0).thumb,
                            R.color.theme_color_2, holder.squareImage);
                }
            } else {
                holder.singleLayout.setVisibility(View.GONE);
                holder.moreImageLayout.setVisibility(View.VISIBLE);
                // In this branch singleLayout is hidden, so whichever single-image view an earlier
                // post made visible stays out of sight.
                holder.multiImages.setVisibility(View.VISIBLE);
                // The grid shows thumb URLs; MultiImageClickListener swaps in the original URLs
                // only when an image is tapped.
                List<String> imgUrls = new ArrayList<>();
                for (int i = 0; i < entity.imageArray.size(); i++) {
                    imgUrls.add(entity.imageArray.get(i).thumb);
                }
                holder.multiImages.setImageUrls(imgUrls);
            }
            // up is shown as the string it holds. DynamicLikeClickListener changes the entity's up
            // and did_vote but touches no view itself, so the new count and icon appear when the
            // row is bound again.
            holder.likeCount.setText(entity.up);
            // Authors with type "1" get the zan icons and all others get the bone icons. In each
            // set, the selected icon marks did_vote "1".
            if ("1".equals(entity.author.type)) {
                if ("1".equals(entity.did_vote)) {
                    holder.likeIcon.setImageResource(R.drawable.home_icon_zan_selected);
                } else {
                    holder.likeIcon.setImageResource(R.drawable.home_icon_zan);
                }
            } else {
                if ("1".equals(entity.did_vote)) {
                    holder.likeIcon.setImageResource(R.drawable.icon_bone_yes);
                } else {
                    holder.likeIcon.setImageResource(R.drawable.icon_bone_no);
                }
            }

            holder.commentCount.setText(entity.comment_count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each bind creates new handler objects tied to this entity and position, replacing those
        // of whatever post the recycled view showed before.
        holder.likeLayout.setOnClickListener(new DynamicLikeClickListener(this, position, entity));
        // The share icon reports to itemListener.
        holder.shareIcon.setOnClickListener(new DynamicShareClickListener(this, position, entity));
        // One empty list per bind is shared with MultiImageClickListener, which clears and refills
        // it with original URLs on each tap.
        List imageUrls;
        imageUrls = new ArrayList<>();
        holder.multiImages.setImageGroupCallback(new MultiImageClickListener(this, imageUrls, entity));
        // Each single-image handler opens the first image's original URL anchored on its own view.
        // Only the view made visible in the one-image case can be tapped, because views set to
        // GONE receive no clicks.
        holder.standImage.setOnClickListener(new SingleStandImageClickListener(this, entity, holder));
        holder.acrossImage.setOnClickListener(new SingleAcrossImageClickListener(this, entity, holder));
        holder.squareImage.setOnClickListener(new SingleSquareImageClickListener(this, entity, holder));
    }


    public void setCallback(DynamicCallback callback) {
        this.callback = callback;
    }


    public void setListener(DynamicListListener listener) {
        this.listener = listener;
    }

    public void setItemListener(DynamicItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pet_details_list_item;
    }


    public interface DynamicCallback {

    }

    /**
     * Receives like taps with the row position and the adapter's whole item list.
     */
    public interface DynamicListListener {
        void onItemsClick(View v, int index, List<DynamicListEntity> list);
    }

    /**
     * Click callback carrying one entity instead of the whole list; set through setItemListener.
     */
    public interface DynamicItemListener {
        void onItemClick(View v, int index, DynamicListEntity entity);
    }

    /**
     * Holds the row views, looked up by id once when the holder is built, so bindDynamic reads
     * fields instead of searching the view tree.
     */
    public class DynamicViewHolder extends BaseViewHolder {

        TextView timeText;
        LinearLayout likeLayout;
        ImageView likeIcon;
        TextView likeCount;
        MultiImageViews multiImages;
        TextView contentText;
        LinearLayout commentLayout;
        ImageView commentIcon;
        TextView commentCount;
        ImageView shareIcon;
        LinearLayout singleLayout;
        ImageView standImage;
        ImageView acrossImage;
        ImageView squareImage;
        LinearLayout moreImageLayout;


        public DynamicViewHolder(ViewFinder finder) {
            super(finder);
            timeText = (TextView) finder.findView(R.id.time_tv);
            likeLayout = (LinearLayout) finder.findView(R.id.like_layout);
            likeIcon = (ImageView) finder.findView(R.id.like_iv);
            likeCount = (TextView) finder.findView(R.id.like_num);
            multiImages = (MultiImageViews) finder.findView(R.id.multi_image);
            contentText = (TextView) finder.findView(R.id.content_tv);
            commentLayout = (LinearLayout) finder.findView(R.id.comment_layout);
            commentIcon = (ImageView) finder.findView(R.id.comment_iv);
            commentCount = (TextView) finder.findView(R.id.comment_num);
            shareIcon = (ImageView) finder.findView(R.id.share_iv);
            singleLayout = (LinearLayout) finder.findView(R.id.single_layout);
            standImage = (ImageView) finder.findView(R.id.single_stand);
            acrossImage = (ImageView) finder.findView(R.id.single_across);
            squareImage = (ImageView) finder.findView(R.id.single_square);
            moreImageLayout = (LinearLayout) finder.findView(R.id.more_image_layout);
        }

    }


}
