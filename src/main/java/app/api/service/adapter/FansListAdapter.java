/*
 * Binds AttentionEntity items into fans_list_item rows, the same layout AttentionListAdapter uses,
 * showing the avatar, nickname and bio. bindViewHolder casts each item and calls bindAttention.
 * bindAttention attaches a FansItemClickListener to the pet-file view, so clicks reach the
 * listener set through setListener with the row position and the item list.
 */
package app.api.service.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.api.service.entity.AttentionEntity;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.base.ViewFinder;
import com.melveren.cm.utils.CircleImageView;
import com.melveren.cm.view.image.ImageLoader;

import java.util.List;

/**
 * 宠友
 */
public class FansListAdapter extends BaseListAdapter {

    /**
     * Read at click time by FansItemClickListener; it stays null until setListener is called.
     */
    FansItemListener listener;

    @Override
    protected void bindViewHolder(BaseViewHolder holder, int position, Object item) {
        bindAttention((FansViewHolder) holder, position, (AttentionEntity)item);
    }

    public FansListAdapter(Context context) {
        super(context);
    }

    protected FansViewHolder createViewHolder(ViewFinder finder) {
        return new FansViewHolder(finder);
    }


    /**
     * Nothing here is wrapped in a try, so an exception while binding propagates to the caller
     * instead of being printed and swallowed.
     */
    protected void bindAttention(FansViewHolder holder, int position, AttentionEntity entity){

        ImageLoader.loadImage(context, entity.avatar,
                R.drawable.icon_default_pet1, holder.avatarView);

        // Concatenating with "" turns a null nickname into the text "null" rather than passing
        // null to setText.
        holder.nicknameView.setText(""+entity.nickname);

        holder.bioView.setText(entity.bio);
        // The handler captures this bind's position, so each rebind of a recycled row replaces it
        // with the current one.
        holder.petFileView.setOnClickListener(new FansItemClickListener(this,position));
    }


    public void setListener(FansItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fans_list_item;
    }

    public interface FansItemListener{
        void onItemClick(View v,int index, List<AttentionEntity> list);
    }

    public class FansViewHolder extends BaseViewHolder {

        CircleImageView avatarView;

        TextView nicknameView;
        TextView bioView;
        TextView petFileView;

        public FansViewHolder(ViewFinder finder) {
            super(finder);
            avatarView=(CircleImageView)finder.findView(R.id.user_iv);
            nicknameView=(TextView) finder.findView(R.id.nickname);
            bioView=(TextView) finder.findView(R.id.user_sign);
            petFileView=(TextView) finder.findView(R.id.pet_file);
        }

    }

}
