/*
 * Binds dress-up shop items into skin_list_item rows. Each row shows a title and preview image,
 * either a price line or a default label, and an action button whose text, color, background and
 * enabled state follow ownership and wear state. Taps on that button reach the ItemClickListener
 * set through setListener, via a SkinItemClickListener made on each bind with the row position and
 * entity. The display steps run inside one try, so an exception is printed and leaves the
 * remaining steps undone for that row, including the button's listener.
 */
package app.api.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.entity.SkinListEntity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melveren.cm.R;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.base.ViewFinder;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.image.ImageLoader;

/**
 * 装扮商店适配器
 * Dress shop adapter
 */

public class SkinAdapter extends BaseListAdapter<SkinListEntity>{
    /**
     * Set through setListener, and read by SkinItemClickListener at tap time.
     */
    ItemClickListener listener;

    public SkinAdapter(Context context) {
        super(context);
    }

    @Override
    protected SkinViewHolder createViewHolder(ViewFinder finder) {
        return createHolder(finder);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, int position, SkinListEntity t) {
        bindEntity((SkinViewHolder)holder,position,t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skin_list_item;
    }

    protected SkinViewHolder createHolder(ViewFinder finder)
    {
        return new SkinViewHolder(finder);
    }
    protected void bindEntity(final SkinViewHolder holder, final int position, final SkinListEntity entity)
    {
        try {
            holder.nameTv.setText(entity.title);
            ImageLoader.loadImage(context, entity.preview_img, R.color.theme_color_26,holder.avatar);

            //默认部分
            //The default section
            holder.defaultType.setVisibility(View.GONE);
            holder.priceLayout.setVisibility(View.VISIBLE);
            // An item with a non-empty id other than "0" shows its price. An empty, null or "0" id
            // marks the default item, which shows defaultType instead. For example, id "17" shows
            // the price and id "0" shows the default label.
            if (AppUtils.isNotEmpty(entity.id) && !"0".equals(entity.id)){
                holder.defaultType.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.VISIBLE);
            }else {
                holder.defaultType.setVisibility(View.VISIBLE);
                holder.priceLayout.setVisibility(View.GONE);
            }

            //兑换部分
            //The exchange section
            if (AppUtils.isNotEmpty(entity.convertibility)){
                // For example, "200" shows " x 200".
                holder.priceTv.setText(" x "+entity.convertibility);
            } else {
                // Clearing the text keeps a recycled row from showing another item's price.
                holder.priceTv.setText("");
            }

            //是否拥有 拥有的话穿戴还是已穿戴
            //Whether you own resources and whether you have been dressed up
            if (entity.did_own){
                // For an owned item, isDress "1" means it is worn, so the button reads 穿戴中
                // (wearing) and is disabled. Otherwise it reads 穿戴 (wear) and stays enabled.
                if (AppUtils.isNotEmpty(entity.isDress) && "1".equals(entity.isDress)){
                    holder.dressTv.setText("穿戴中");
                    holder.dressTv.setTextColor(Color.WHITE);
                    // A disabled view does not dispatch clicks, so the listener set below is not
                    // reached for the worn item.
                    holder.dressTv.setEnabled(false);
                    holder.dressTv.setBackgroundResource(R.drawable.bg_circle_color_ff7845);
                }else {
                    // Each branch sets text, color, enabled state and background, so a recycled
                    // row is fully reset.
                    holder.dressTv.setText("穿戴");
                    holder.dressTv.setEnabled(true);
                    holder.dressTv.setTextColor(Color.parseColor("#754037"));
                    holder.dressTv.setBackgroundResource(R.drawable.bg_register_gain_code);
                }
            }else {
                // An item that is not owned shows 兑换 (exchange), enabled.
                holder.dressTv.setText("兑换");
                holder.dressTv.setEnabled(true);
                holder.dressTv.setTextColor(Color.parseColor("#754037"));
                holder.dressTv.setBackgroundResource(R.drawable.bg_register_gain_code);
            }

            // Set on each successful bind, so the listener carries this row's current position and
            // entity.
            holder.dressTv.setOnClickListener(new SkinItemClickListener(this, position, entity));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the six views of a shop row, found once when the holder is created.
     */
    public class SkinViewHolder extends BaseViewHolder
    {

        RoundedImageView avatar;
        TextView nameTv;
        TextView dressTv,priceTv,defaultType;
        LinearLayout priceLayout;

        public SkinViewHolder(ViewFinder finder) {
            super(finder);
            avatar=(RoundedImageView)finder.findView(R.id.bg_color);
            nameTv = (TextView) finder.findView(R.id.skin_name_tv);
            defaultType =finder.findView(R.id.default_type);
            priceTv=finder.findView(R.id.price_tv);
            dressTv=finder.findView(R.id.dress_tv);
            priceLayout=finder.findView(R.id.price_layout);
        }
    }



    /**
     * Receives the button view, position and entity. The adapter sends the same call for exchange
     * and for wear, so the receiver must tell them apart by the entity's fields.
     */
    public interface ItemClickListener {

        void onItemClick(View view, int position, SkinListEntity entity);

    }

    /**
     * Replaces any earlier listener. Rows already bound pick up the new one, because the field is
     * read at tap time.
     */
    public void setListener(ItemClickListener listener)
    {
        this.listener = listener;
    }
}
