/*
 * Binds AttentionEntity items into rows of the fans_list_item layout inside a BaseListAdapter
 * list. bindViewHolder casts each item and passes it to bindAttention, which fills the avatar,
 * username and bio and attaches an AttentionItemClickListener to the pet-file view. A listener set
 * through setListener receives those clicks with the row position and the adapter's items.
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
 * 想关注的列表
 */
public class AttentionListAdapter extends BaseListAdapter {

    /**
     * Read by AttentionItemClickListener at click time, not at bind time, so a listener set after
     * rows are bound still gets their clicks; it stays null until setListener is called.
     */
    AttentionItemListener listener;

    @Override
    protected void bindViewHolder(BaseViewHolder holder, int position, Object item) {
        bindAttention((AttentionViewHolder) holder, position, (AttentionEntity)item);
    }

    public AttentionListAdapter(Context context) {
        super(context);
    }

    protected AttentionViewHolder createViewHolder(ViewFinder finder) {
        return new AttentionViewHolder(finder);
    }

    protected void bindAttention(AttentionViewHolder holder, int position, AttentionEntity entity) {

        // Any exception while filling the row is printed and swallowed. Views after the failing
        // step keep what they showed before, and the click handler is not replaced either, because
        // it is set inside the try.
        try {
            ImageLoader.loadImage(context, entity.avatar,
                    R.drawable.icon_default_pet1, holder.avatarView);

            holder.usernameView.setText(entity.username);
            holder.bioView.setText(entity.bio);
            // A new handler per bind captures this row's position; rebinding a recycled view
            // replaces it, so the reported position matches the item now shown.
            holder.petFileView.setOnClickListener(new AttentionItemClickListener(this,position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(AttentionItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fans_list_item;
    }

    public interface AttentionItemListener {
        void onItemClick(View v,int index, List<AttentionEntity> list);
    }

    public class AttentionViewHolder extends BaseViewHolder {

        CircleImageView avatarView;

        TextView usernameView;
        TextView bioView;
        TextView petFileView;


        public AttentionViewHolder(ViewFinder finder) {
            super(finder);
            avatarView = (CircleImageView) finder.findView(R.id.user_iv);
            usernameView = (TextView) finder.findView(R.id.nickname);
            bioView = (TextView) finder.findView(R.id.user_sign);
            petFileView = (TextView) finder.findView(R.id.pet_file);

        }

    }


}
