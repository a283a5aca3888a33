/*
 * Binds system notices into system_info_item rows. Each row shows the title and content from the
 * nested systemNotification, the creation time, and a red dot only while the notice is unread.
 * createViewHolder and bindViewHolder delegate to createHolder and bindEntity, and the holder
 * finds the four views once.
 */
package app.api.service.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.api.service.entity.SystemMessageListEntity;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.base.ViewFinder;

/*
* 系统消息界面的适配器
*
*/

public class SystemMessageAdapter  extends BaseListAdapter<SystemMessageListEntity> {


    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected SystemMessageAdapter.SystemMessageViewHolder createViewHolder(ViewFinder finder) {
        return  createHolder(finder);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, int position, SystemMessageListEntity t) {
        bindEntity((SystemMessageViewHolder)holder,position,t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.system_info_item;
    }

    protected SystemMessageViewHolder createHolder(ViewFinder finder)
    {
        return new SystemMessageViewHolder(finder);
    }
    protected void bindEntity(SystemMessageViewHolder holder, int position, final SystemMessageListEntity entity)
    {

            // No try surrounds these steps, so each entity needs a systemNotification and an
            // is_read value, or the exception goes to the caller.
            holder.titleTv.setText(entity.systemNotification.title);
            holder.contentTv.setText(entity.systemNotification.content);
            holder.timeTv.setText(entity.created_time);
            // Only "1" counts as read, and any other value shows the dot. Both branches set
            // visibility, so a recycled row is reset.
            if(entity.is_read.equals("1")){
                holder.redDot.setVisibility(View.GONE);
            }else{
                holder.redDot.setVisibility(View.VISIBLE);
            }
        }

    /**
     * Holds the four views of a notice row, found once when the holder is created.
     */
    public class SystemMessageViewHolder extends BaseViewHolder
    {
        TextView titleTv,contentTv,timeTv,redDot;


     public SystemMessageViewHolder(ViewFinder finder) {
            super(finder);
            titleTv=finder.findView(R.id.message_type_tv);
            contentTv=finder.findView(R.id.message_tv);
            timeTv=finder.findView(R.id.time);
            redDot=finder.findView(R.id.party_notice_red);
        }
    }
}
