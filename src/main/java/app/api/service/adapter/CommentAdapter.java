/*
 * Binds each CommentsEntity into a dybanicdetails_item row. A row shows the author's name and
 * avatar, at most one thumbnail (placed in one of three image views by its shape), the like icon
 * and count, the post time and text, and previews of the first two replies, with a total when
 * there are more. Each bind creates fresh click listener objects that hold this adapter, the
 * entity, the position and sometimes the holder. On a tap they read the adapter's context, items
 * and three callback fields. Those callbacks are set through the setters at the end, which must be
 * called before rows are tapped.
 */
package app.api.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.entity.ChildCommentsEntity;
import app.api.service.entity.CommentsEntity;
import app.api.service.entity.DynamicAuthorEntity;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.base.ViewFinder;
import com.melveren.cm.utils.CircleImageView;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.image.ImageLoader;
import com.melveren.cm.view.uiview.AgreementClickSpan;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter  extends BaseListAdapter<CommentsEntity> {
     /**
      * Set through setOnVoteListener. CommentLikeClickListener calls it after a like toggle,
      * passing the whole item list.
      */
     VoteListener likeUpdateListener;
     /**
      * Set through setOnPopupListener. It receives taps on a row's commentLinear, together with
      * that row's commentLinear and avatar views.
      */
     PopupListener replyClickListener;
     /**
      * Set through setOnOpenListener. It receives taps on a row's reply preview block,
      * commentLayout.
      */
     OpenListener commentClickListener;
    @Override
    protected CommentViewHolder createViewHolder(ViewFinder finder) {
        return createHolder(finder);
    }

    @Override
    protected void bindViewHolder(BaseListAdapter.BaseViewHolder holder, int position, CommentsEntity t) {
        // The cast holds because createHolder's return type requires a CommentViewHolder.
        bindEntity((CommentViewHolder) holder, position, t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dybanicdetails_item;
    }

    public CommentAdapter(Context context) {
        super(context);
    }

    protected CommentViewHolder createHolder(ViewFinder finder) {
        return new CommentViewHolder(finder);
    }

    /**
     * The display steps run inside one try. A comment sent without an author or imageArray is
     * bound as one with empty ones, so a recycled row keeps none of the previous entity's views.
     * Any other exception is printed and skips the remaining display steps. The click listeners
     * at the end are set all the same, so a recycled row never keeps the previous entity's
     * listeners.
     */
    protected void bindEntity(final CommentViewHolder holder, final int position, final CommentsEntity entity) {

        try {
            // These defaults are stored back on the entity, so the click listeners created later
            // for this row see the same non-null author and list.
            if (entity.author == null) {
                entity.author = new DynamicAuthorEntity();
            }
            if (entity.imageArray == null) {
                entity.imageArray = new ArrayList<>();
            }
            //姓名
            //Full name
            holder.nameView.setText(entity.author.username);
            //用户头像
            //User avatar
            ImageLoader.loadImage(context, entity.author.avatar, R.drawable.icon_default_head, holder.userHead);
            // Built anew on each bind, so the tap refers to this entity and not to one the
            // recycled row showed earlier.
            holder.userHead.setOnClickListener(new CommentAvatarClickListener(this, entity));
            //朋友评论详情的图片
            //Pictures for the comment details
            if (entity.imageArray.size() > 0) {
                holder.singleLayout.setVisibility(View.VISIBLE);
                // Only the first image is shown, and its thumb_size picks the view. A 300x400
                // image has width below height and goes to singleStand, 400x300 goes to
                // singleAcross, and 400x400 goes to singleSquare. The other two views are hidden,
                // so a recycled row shows exactly one.
                if (entity.imageArray.get(0).thumb_size.width < entity.imageArray.get(0).thumb_size.height) {//竖版图片
                    //Vertical version of the picture
                    holder.singleStand.setVisibility(View.VISIBLE);
                    holder.singleAcross.setVisibility(View.GONE);
                    holder.singleSquare.setVisibility(View.GONE);
                    ImageLoader.loadImage(context, entity.imageArray.get(0).thumb, R.color.theme_color_2, holder.singleStand);
                } else if (entity.imageArray.get(0).thumb_size.width > entity.imageArray.get(0).thumb_size.height) {//横版图片
                    //HORIZONTAL PICTURE
                    holder.singleStand.setVisibility(View.GONE);
                    holder.singleAcross.setVisibility(View.VISIBLE);
                    holder.singleSquare.setVisibility(View.GONE);
                    ImageLoader.loadImage(context, entity.imageArray.get(0).thumb, R.color.theme_color_2, holder.singleAcross);
                } else {//正方形图片 square Picture
                    holder.singleStand.setVisibility(View.GONE);
                    holder.singleAcross.setVisibility(View.GONE);
                    holder.singleSquare.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, entity.imageArray.get(0).thumb, R.color.theme_color_2, holder.singleSquare);
                }
            } else {
                holder.singleLayout.setVisibility(View.GONE);
            }
            //对帖子是否点过赞
            //Is like the post someone
            if ("1".equals(entity.did_vote)) {
                //赞
                //Have praised
                holder.likeIcon.setImageResource(R.drawable.icon_like_yes);
            } else {
                //未点赞
                //Not likes
                holder.likeIcon.setImageResource(R.drawable.icon_like_no);
            }
            //点赞数
            //The number of likes
            holder.likeNum.setText(entity.up);
            //发帖时间
            //Time for posting
            holder.timeView.setText(entity.add_time);
            //发帖内容
            //Posting content
            if (AppUtils.isNotEmpty(entity.content)) {
                // Empty or missing content, as judged by AppUtils.isNotEmpty, hides the view
                // instead of leaving a blank line.
                holder.contentView.setText(entity.content);
                holder.contentView.setVisibility(View.VISIBLE);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
            //有无图片
            //Whether there are pictures
            if (entity.imageArray.size() > 0) {
                holder.singleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.singleLayout.setVisibility(View.GONE);
            }
            // The previews below read replies by index from this copy, while the size checks still
            // use sub_comments.
            List<ChildCommentsEntity> chainItems = new ArrayList<>();
            chainItems.addAll(entity.sub_comments);
            //有无评论
            //Whether there are comments
            if (entity.sub_comments.size() > 0) {
                    // The block opens whenever there is at least one reply, and comment1View is
                    // always made visible in this branch.
                    holder.commentLayout.setVisibility(View.VISIBLE);
                    //先判断评论是图片还是文字
                    //Judge whether the comments are pictures or texts
                String strPic;
                // A reply with images gets the "  查看图片" suffix, which later decides whether a link
                // is added. For example, author "Ann", content "hi" and one image give "Ann：hi
                // 查看图片".
                if (chainItems.get(0).image.size() > 0) {
                    strPic = chainItems.get(0).author.username + "：" + chainItems.get(0).content + "  查看图片";
                } else {
                    strPic = chainItems.get(0).author.username + "：" + chainItems.get(0).content;
                }
                // Two spaces follow strPic in the spanned text. The span offsets below are taken
                // from strPic, so they stay inside the longer string.
                SpannableString contentPicString = new SpannableString(strPic + "  ");
                //名字添加颜色
                //Add color to name
                contentPicString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 0, chainItems.get(0).author.username.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (strPic.contains("查看图片")) {
                    // The link covers the last four characters, which are the four of 查看图片. The
                    // example string has length 12 (3 + 1 + 2 + 2 + 4), so the span runs from 8 to
                    // 12.
                    int selectionStart = strPic.length() - 4;
                    contentPicString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), selectionStart, strPic.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // Tapping the link calls onFirstSubPicClick through the click span.
                    AgreementClickSpan picAgreement = new AgreementClickSpan(this::onFirstSubPicClick);
                    contentPicString.setSpan(picAgreement, selectionStart, strPic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                    holder.comment1View.setVisibility(View.VISIBLE);
                    // A TextView passes taps to click spans only when LinkMovementMethod is set.
                    holder.comment1View.setMovementMethod(LinkMovementMethod.getInstance());
                    //清除TextView 被选中时的背景色
                    //Clear the background color of the TextView when it is selected
                    holder.comment1View.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    holder.comment1View.setText(contentPicString);

                // With one reply, the second line and the total are hidden, which resets a
                // recycled row that showed two.
                if (entity.sub_comments.size() == 1) {
                    holder.comment2View.setVisibility(View.GONE);
                    holder.commentCount.setVisibility(View.GONE);
                } else if (entity.sub_comments.size() >= 2) {
                    // The second reply goes through the same build as the first, with its own link
                    // handler, onSecondSubPicClick.
                    String strPic2;
                    if (chainItems.get(1).image.size() > 0) {
                        strPic2 = chainItems.get(1).author.username + "：" + chainItems.get(1).content + "  查看图片";
                    } else {
                        strPic2 = chainItems.get(1).author.username + "：" + chainItems.get(1).content;
                    }
                    SpannableString spanPic2 = new SpannableString(strPic2 + "  ");
                    spanPic2.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 0, chainItems.get(1).author.username.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    if (strPic2.contains("查看图片")) {
                        int selectionStart = strPic2.length() - 4;
                        spanPic2.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), selectionStart, strPic2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        AgreementClickSpan picAgreement = new AgreementClickSpan(this::onSecondSubPicClick);
                        spanPic2.setSpan(picAgreement, selectionStart, strPic2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.comment2View.setMovementMethod(LinkMovementMethod.getInstance());
                    //清除TextView 被选中时的背景色
                    //Clear the background color of the TextView when it is selected
                    holder.comment2View.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    holder.comment2View.setText(spanPic2);
                    holder.comment2View.setVisibility(View.VISIBLE);
                    // Hidden first, so a row whose count is 2 or less never shows a total left
                    // from an earlier bind.
                    holder.commentCount.setVisibility(View.GONE);
                    // The total appears only when the server count exceeds the two replies shown.
                    // For example, a count of 5 shows "共5条回复 >". The count is parsed after the
                    // replies are drawn, so a non-numeric one only leaves the total hidden.
                    if (Integer.parseInt(entity.sub_comment_count) > 2) {
                        holder.commentCount.setVisibility(View.VISIBLE);
                        holder.commentCount.setText("共" + entity.sub_comment_count + "条回复 >");
                    }
                }
            } else {
                // With no replies the whole preview block is hidden, and both lines and the total
                // go with it.
                holder.commentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.commentLinear.setOnClickListener(new CommentReplyClickListener(this, position, holder, entity));
        holder.commentLayout.setOnClickListener(new CommentLayoutClickListener(this, position, entity));
        // All three image views get a listener even though only one is visible. Each listener
        // opens imageArray's first image from its own view.
        holder.singleStand.setOnClickListener(new StandImageClickListener(this, entity, holder));
        holder.singleSquare.setOnClickListener(new SquareImageClickListener(this, entity, holder));
        holder.singleAcross.setOnClickListener(new AcrossImageClickListener(this, entity, holder));
        // The holder is passed so the like tap can update likeNum in place without rebinding the
        // row.
        holder.likeLayout.setOnClickListener(new CommentLikeClickListener(this, entity, holder, position));
    }

    private void onFirstSubPicClick(View v) {
        // Shows a toast with the link's own text.
        ToastUtils.showToast(context,"查看图片");
    }

    private void onSecondSubPicClick(View v) {
        // Shows the same toast as the first reply's link.
        ToastUtils.showToast(context,"查看图片");
    }

    /**
     * Finds the row's views once, when the holder is created, so each bind only sets their
     * content.
     */
    public class CommentViewHolder extends BaseListAdapter.BaseViewHolder {
       CircleImageView userHead;
        TextView nameView;
        TextView timeView,contentView,comment1View,likeNum,comment2View,commentCount;
        LinearLayout singleLayout,likeLayout,commentLayout,commentLinear;
       ImageView singleStand,singleAcross,likeIcon,singleSquare;

        public CommentViewHolder(ViewFinder finder) {
            super(finder);
            userHead = (CircleImageView) finder.findView(R.id.user_head);
            nameView = (TextView) finder.findView(R.id.name);
            timeView = (TextView) finder.findView(R.id.time_tv);
            contentView = (TextView) finder.findView(R.id.comment_content);
            comment1View = (TextView) finder.findView(R.id.conmment_1);
            singleLayout=(LinearLayout)finder.findView(R.id.single_layout);
            singleStand=(ImageView)finder.findView(R.id.single_stand);
            singleAcross=(ImageView)finder.findView(R.id.single_across);
            likeLayout =(LinearLayout)finder.findView(R.id.like_layout);
            likeIcon=(ImageView)finder.findView(R.id.like_iv);
            likeNum=(TextView)finder.findView(R.id.like_num);
            commentLayout=(LinearLayout)finder.findView(R.id.comment_layout);
            comment2View=(TextView)finder.findView(R.id.conmment_2);
            singleSquare=(ImageView)finder.findView(R.id.single_square);
            commentCount=(TextView)finder.findView(R.id.conmment_count);
            commentLinear=(LinearLayout)finder.findView(R.id.comment_linear);
        }
    }

    /**
     * Called after the entity's did_vote and up have already changed. The list is the adapter's
     * whole item list, and position picks out the changed row.
     */
    public interface VoteListener {

        void onItemVote(View view, int position, List<CommentsEntity> items);

    }
    /**
     * Receives the row's commentLinear and avatar view alongside its position and entity.
     */
    public interface PopupListener {

        void onItemPopup(View view, int position, LinearLayout linearLayout, ImageView imageView, CommentsEntity entity);

    }

    /**
     * Called when a row's reply preview block is tapped.
     */
    public interface OpenListener {

        void onItemOpen(View view, int position, CommentsEntity entity);

    }

    /**
     * Each setter replaces any earlier listener. The click classes read the field at tap time, so
     * rows bound earlier also use the newest one.
     */
    public void setOnVoteListener(VoteListener listener)
    {
        this.likeUpdateListener = listener;
    }

    public void setOnPopupListener(PopupListener listener)
    {
        this.replyClickListener = listener;
    }

    public void setOnOpenListener(OpenListener listener)
    {
        this.commentClickListener = listener;
    }
}
