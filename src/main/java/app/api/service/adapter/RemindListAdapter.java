/*
 * Binds pending reminder entries into warn_list_item rows. Each row shows a type icon chosen by
 * the type code, the pet's nickname, the reminder time, and either the remaining time or a sent
 * label, depending on the sign of remain_seconds. createViewHolder and bindViewHolder delegate to
 * createHolder and bindEntity, which subclasses can override. The holder looks up the row's views
 * once, so each bind only sets values.
 */
package app.api.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.entity.RemindListEntity;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.base.ViewFinder;
import com.melveren.cm.view.image.ImageLoader;

/*
* 待提醒事项界面的适配器
* */

public class RemindListAdapter extends BaseListAdapter<RemindListEntity> {

    public RemindListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RemindViewHolder createViewHolder(ViewFinder finder) {
        return  createHolder(finder);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, int position, RemindListEntity t) {
        // The cast holds because createHolder supplies every holder.
        bindEntity((RemindViewHolder)holder,position,t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.warn_list_item;
    }

    protected RemindViewHolder createHolder(ViewFinder finder)
    {
        return new RemindViewHolder(finder);
    }
    /**
     * Type codes "1" to "6" map to the bath, grooming, internal deworming, external deworming,
     * vaccine and checkup icons. Any other code, or null, leaves typeIcon unchanged. No try
     * surrounds these steps, so an exception goes to the caller. Appending "" to pet_nickname
     * shows a null nickname as the text "null".
     */
    protected void bindEntity(RemindViewHolder holder, int position, RemindListEntity entity)
    {

            //待办类型
            //Type of items
            if ("1".equals(entity.type)) {//洗澡
                // The same drawable is passed both as the image and as the placeholder.
                ImageLoader.loadImage(context, R.drawable.icon_bath, R.drawable.icon_bath, holder.typeIcon);

            }else if ("2".equals(entity.type)) {//美容
                ImageLoader.loadImage(context, R.drawable.icon_hairdressing, R.drawable.icon_hairdressing, holder.typeIcon);

            }else if ("3".equals(entity.type)) {//体内驱虫
                ImageLoader.loadImage(context, R.drawable.icon_interior_parasite, R.drawable.icon_interior_parasite, holder.typeIcon);

            }else if ("4".equals(entity.type)) {//体外驱虫
                ImageLoader.loadImage(context, R.drawable.icon_external_parasite, R.drawable.icon_external_parasite, holder.typeIcon);

            }else if ("5".equals(entity.type)) {//疫苗
                ImageLoader.loadImage(context, R.drawable.icon_vaccine, R.drawable.icon_vaccine, holder.typeIcon);

            }else if ("6".equals(entity.type)) {//体检
                ImageLoader.loadImage(context, R.drawable.icon_examination, R.drawable.icon_examination, holder.typeIcon);

            }
            //宠物昵称
            //Pet nickname
            holder.nicknameView.setText(entity.pet_nickname+"");
            // A negative remain_seconds means the reminder time has already passed, and
            // remainTimeView shows "已提醒" in grey. Otherwise it shows remain_time in dark text.
            if (entity.remain_seconds<0){
                // Zero is not negative, so a reminder with exactly 0 seconds left still shows
                // remain_time.
                holder.remainTimeView.setText("已提醒");
                holder.remainTimeView.setTextColor(Color.parseColor("#999999"));
            }else{
                // Both branches set the color, so a recycled row that showed grey text is reset to
                // dark.
                holder.remainTimeView.setTextColor(Color.parseColor("#333333"));
                holder.remainTimeView.setText(entity.remain_time);
            }
            holder.remindTimeView.setText(entity.remind_time);

    }


    /**
     * Holds the five views of a reminder row, found once when the holder is created.
     */
    public class RemindViewHolder extends BaseViewHolder
    {

        ImageView typeIcon;
        TextView typeName, nicknameView, remindTimeView, remainTimeView;

        public RemindViewHolder(ViewFinder finder) {
            super(finder);
            typeIcon=(ImageView)finder.findView(R.id.type_iv);
            typeName = (TextView) finder.findView(R.id.type_name);
            nicknameView = (TextView) finder.findView(R.id.nickname);
            remindTimeView = (TextView) finder.findView(R.id.remind_time);
            remainTimeView=finder.findView(R.id.remain_time);
        }
    }
}
