/*
 * Binds CanGainLogEntity records to can_log_list_item rows for a BaseListAdapter list. The base
 * class's createViewHolder and bindViewHolder hooks hand off to the protected createHolder and
 * bindEntity, which a subclass can override. bindViewHolder casts the base holder to
 * CanGainLogViewHolder, so any override of createHolder must still return that type.
 */
package app.api.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.api.service.entity.CanGainLogEntity;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.base.ViewFinder;
import com.melveren.cm.utils.AppUtils;

/**
 * Lists entries as an amount with a "g" suffix, signed and coloured by type.
 */
public class CanGainLogAdapter  extends BaseListAdapter<CanGainLogEntity> {

    public CanGainLogAdapter(Context context) {
        super(context);
    }

    @Override
    protected CanGainLogViewHolder createViewHolder(ViewFinder finder) {
        return  createHolder(finder);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindViewHolder(BaseViewHolder holder, int position, CanGainLogEntity t) {
        // This cast holds only because createViewHolder always builds the holder through
        // createHolder.
        bindEntity((CanGainLogViewHolder)holder,position,t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.can_log_list_item;
    }

    protected CanGainLogViewHolder createHolder(ViewFinder finder)
    {
        return new CanGainLogViewHolder(finder);
    }

    /**
     * Any exception is printed and leaves the row partly bound.
     */
    @SuppressLint("SetTextI18n")
    protected void bindEntity(CanGainLogViewHolder holder, int position, CanGainLogEntity entity)
    {
        try {
            //描述信息
            //Describe the information
            holder.descView.setText(entity.desc);
            holder.dateView.setText(entity.add_date);
            // One of the two signed texts in the branch below always replaces this unsigned text.
            // An empty amount shows as "+g" or "-g".
            holder.countView.setText(entity.amount+"g");
            // Only type "1" is a gain, so an amount of 5 shows "+5g" in green. Every other type,
            // including an empty one, shows "-5g" in red.
            if (AppUtils.isNotEmpty(entity.type) && "1".equals(entity.type)){
                holder.countView.setText("+"+entity.amount+"g");
                holder.countView.setTextColor(Color.parseColor("#4AD991"));
            }else{
                holder.countView.setText("-"+entity.amount+"g");
                holder.countView.setTextColor(Color.parseColor("#FF3434"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public class CanGainLogViewHolder extends BaseViewHolder
    {

        /**
         * All three views are found once for each holder and reused every time the row is bound
         * again.
         */
        TextView descView, dateView, countView;

        public CanGainLogViewHolder(ViewFinder finder) {
            super(finder);
            descView=finder.findView(R.id.desc_tv);
            dateView = (TextView) finder.findView(R.id.date_tv);
            countView = (TextView) finder.findView(R.id.count_log_tv);
        }
    }
}
