/*
 * Opens a notification's comment image full screen when the comment icon is tapped, using the
 * entity's content as the image source and the holder's commentImage as the view it opens from,
 * then writes the content to the debug log.
 */
package app.api.service.adapter;

import android.app.Activity;
import android.view.View;

import app.api.service.entity.MessageInformEntity;

import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;
import com.melveren.cm.utils.LogUtils;

class MessageImageClickListener implements View.OnClickListener {
    final MessageInformAdapter adapter;

    final MessageInformEntity entity;

    final MessageInformAdapter.MessageHolder holder;

    MessageImageClickListener(MessageInformAdapter adapter, MessageInformEntity entity, MessageInformAdapter.MessageHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the adapter's context to be an Activity.
        ImageBrowser.openSingleImage((Activity) this.adapter.context, this.entity.content, this.holder.commentImage);
        LogUtils.debug("ssssssss", this.entity.content);
    }
}
