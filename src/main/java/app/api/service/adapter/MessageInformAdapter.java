/*
 * Binds notification rows in a list built on BaseListAdapter, picking which parts of one shared
 * row layout are visible from the entity's type. Types "1" and "2" show a praise row with joined
 * user names, "3" and "6" a follow row with the sender's avatar, and "4" and "5" a comment row
 * whose trigger and comment can each be text or an image; any other type changes no visibility.
 * After the type branch the time is set and click listeners are attached, with the pet file view
 * reporting through actionListener.
 */
package app.api.service.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.entity.FromUserData;
import app.api.service.entity.MessageInformEntity;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.base.ViewFinder;
import com.melveren.cm.utils.CircleImageView;
import com.melveren.cm.view.image.ImageLoader;

import java.util.List;

public class MessageInformAdapter extends BaseListAdapter {

    /**
     * Set through setActionListener and read by PetFileClickListener on each tap of the pet file
     * view, so it must be set before that view is tapped.
     */
    MessageActionListener actionListener;

    /**
     * Receives the tapped view, the row position and the adapter's whole item list.
     */
    public interface MessageActionListener {
        void onAction(View view, int pos, List<MessageInformEntity> items);
    }

    public MessageInformAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_info_list_item;
    }

    /**
     * Goes through createHolder, so a subclass overriding createHolder changes the holder used for
     * every row.
     */
    @Override
    protected BaseViewHolder createViewHolder(ViewFinder view) {
        return createHolder(view);
    }

    protected MessageHolder createHolder(ViewFinder view) {
        return new MessageHolder(view);
    }

    /**
     * The casts assume every item is a MessageInformEntity and every holder came from
     * createHolder.
     */
    @Override
    protected void bindViewHolder(BaseViewHolder viewHolder, int position, Object item) {
        bindEntity((MessageHolder) viewHolder, position, (MessageInformEntity) item);
    }

    protected void bindEntity(MessageHolder holder, final int position, final MessageInformEntity entity) {
        // A notification sent without sender data is bound as one with an empty sender. Any other
        // exception thrown while showing the type's views is printed and swallowed, which leaves
        // those views partly bound; the time and listeners below are set all the same.
        try {
            if (entity.from_user_data == null) {
                entity.from_user_data = new FromUserData();
            }
            // Praise rows hide the avatar, comment block and pet file button, and show the
            // joined-names text and the trigger content.
            if ("1".equals(entity.type) || "2".equals(entity.type)) {
                holder.praiseIcon.setVisibility(View.VISIBLE);
                holder.zanLayout.setVisibility(View.VISIBLE);
                holder.userHead.setVisibility(View.GONE);
                holder.likeText.setVisibility(View.VISIBLE);
                holder.commentLayout.setVisibility(View.GONE);
                holder.commentText.setVisibility(View.VISIBLE);
                holder.petFile.setVisibility(View.GONE);

                StringBuffer stringBuffers = new StringBuffer();
                // With more than one user the names are joined by "、" and the count is added, e.g.
                // A, B, C and excerpt X give "A、B、C等3人X". With one user the result is "AX", and
                // with none it is "X".
                if (entity.from_users_data.size() > 1) {
                    for (int i = 0; i < entity.from_users_data.size(); i++) {
                        if (i < entity.from_users_data.size() - 1) {
                            stringBuffers.append(entity.from_users_data.get(i).username);
                            stringBuffers.append("、");
                        } else {
                            stringBuffers.append(entity.from_users_data.get(i).username);
                            stringBuffers.append("等" + entity.from_users_data.size() + "人" + entity.excerpt);
                        }
                    }
                } else {
                    if (entity.from_users_data.size() == 1) {
                        stringBuffers.append(entity.from_users_data.get(0).username);
                    }
                    stringBuffers.append(entity.excerpt);
                }
                holder.likeText.setText(stringBuffers);

                // The trigger text is set even when the image is shown instead, so the hidden text
                // view still holds it.
                holder.contentText.setText(entity.trigger_content);

                // trigger_content_type "1" means trigger_content is text; any other value treats
                // it as an image URL and loads it.
                if ("1".equals(entity.trigger_content_type)) {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentImage.setVisibility(View.GONE);
                } else {
                    holder.contentText.setVisibility(View.GONE);
                    holder.contentImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, entity.trigger_content, holder.contentImage);
                }
            } else if ("3".equals(entity.type) || "6".equals(entity.type)) {
                // Follow rows show the sender's avatar and the pet file button and hide the praise
                // and trigger content views.
                holder.praiseIcon.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
                holder.contentImage.setVisibility(View.GONE);
                holder.userHead.setVisibility(View.VISIBLE);
                holder.zanLayout.setVisibility(View.GONE);
                holder.likeText.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.commentText.setVisibility(View.GONE);
                holder.petFile.setVisibility(View.VISIBLE);

                ImageLoader.loadImage(context, entity.from_user_data.avatar, R.drawable.icon_default_head, holder.userHead);
                // E.g. sender name A and trigger_content B give "A关注了B".
                holder.commentUser.setText(entity.from_user_data.username + "关注了" + entity.trigger_content);
            } else if ("4".equals(entity.type) || "5".equals(entity.type)) {
                // Comment rows leave commentText, commentIcon and commentImage to the content_type
                // choice below.
                holder.praiseIcon.setVisibility(View.GONE);
                holder.zanLayout.setVisibility(View.GONE);
                holder.userHead.setVisibility(View.VISIBLE);
                holder.likeText.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.petFile.setVisibility(View.GONE);

                // Same text-or-image choice for trigger_content as in the praise branch.
                if ("1".equals(entity.trigger_content_type)) {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentImage.setVisibility(View.GONE);
                } else {
                    holder.contentText.setVisibility(View.GONE);
                    holder.contentImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, entity.trigger_content, holder.contentImage);
                }

                // content_type "1" shows the comment as text. Otherwise content is the comment's
                // image URL, loaded into the image view beside the comment icon.
                if ("1".equals(entity.content_type)) {
                    holder.commentText.setText(entity.content);
                    holder.commentText.setVisibility(View.VISIBLE);
                    holder.commentIcon.setVisibility(View.GONE);
                    holder.commentImage.setVisibility(View.GONE);
                } else {
                    holder.commentText.setVisibility(View.GONE);
                    holder.commentIcon.setVisibility(View.VISIBLE);
                    holder.commentImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, entity.content, holder.commentImage);
                }

                ImageLoader.loadImage(context, entity.from_user_data.avatar, R.drawable.icon_default_head, holder.userHead);
                // E.g. sender name A gives "A....评论了你".
                holder.commentUser.setText(entity.from_user_data.username + "....评论了你");
                // Set after the visibility choice, so the text is present whichever of text or
                // image is shown.
                holder.contentText.setText(entity.trigger_content);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // add_date is shown as received, with no formatting.
        holder.timeText.setText(entity.add_date);

        // New listeners are made on every bind so each carries this row's position and entity.
        holder.petFile.setOnClickListener(new PetFileClickListener(this, position));

        // Attached for every type, including rows where the comment icon stays hidden.
        holder.commentIcon.setOnClickListener(new MessageImageClickListener(this, entity, holder));

        holder.contentImage.setOnClickListener(new MessageInformClickListener(this, entity, holder));
    }

    /**
     * Looks up the row's views once per created holder, so each bind only changes their content
     * and visibility.
     */
    public class MessageHolder extends BaseViewHolder {
        TextView likeText;
        TextView commentUser;
        TextView deleteComment;
        TextView commentText;
        TextView timeText;
        TextView petFile;
        TextView contentText;
        ImageView praiseIcon;
        LinearLayout commentLayout;
        CircleImageView userHead;
        RelativeLayout zanLayout;
        ImageView contentImage;

        TextView commentIcon;
        ImageView commentImage;

        public MessageHolder(ViewFinder view) {
            super(view);
            likeText = (TextView) view.findView(R.id.like_tv);
            commentUser = (TextView) view.findView(R.id.comment_user);
            deleteComment = (TextView) view.findView(R.id.del_comment);
            commentText = (TextView) view.findView(R.id.comment_tv);
            timeText = (TextView) view.findView(R.id.time_tv);
            petFile = (TextView) view.findView(R.id.pet_file);
            contentText = (TextView) view.findView(R.id.content_tv);
            praiseIcon = (ImageView) view.findView(R.id.praise);
            commentLayout = (LinearLayout) view.findView(R.id.comment_layout);
            userHead = (CircleImageView) view.findView(R.id.user_head);
            zanLayout = (RelativeLayout) view.findView(R.id.zan_layout);
            contentImage = (ImageView) view.findView(R.id.content_iv);

            // The view tapped to open the comment image; it is a TextView.
            commentIcon = (TextView) view.findView(R.id.comment_iv);
            commentImage = (ImageView) view.findView(R.id.comment_image);
        }
    }

    //set
    public void setActionListener(MessageActionListener listener) {
        // Replaces any earlier listener; because PetFileClickListener reads the field at tap time,
        // setting it after binding still takes effect.
        actionListener = listener;
    }

}
