/*
 * Opens a message's trigger_content as a single image in ImageBrowser, anchored on the holder's
 * contentImage view, when the bound view is clicked. The adapter's context is cast to Activity on
 * each click, so it must be an Activity.
 */
package app.api.service.adapter;

import android.app.Activity;
import android.view.View;

import app.api.service.entity.MessageInformEntity;

import com.melveren.cm.picturebrowse.browsehelper.ImageBrowser;

class MessageInformClickListener implements View.OnClickListener {
    final MessageInformAdapter adapter;
    final MessageInformEntity entity;
    final MessageInformAdapter.MessageHolder holder;

    MessageInformClickListener(MessageInformAdapter adapter, MessageInformEntity entity, MessageInformAdapter.MessageHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ImageBrowser.openSingleImage((Activity) adapter.context, entity.trigger_content, holder.contentImage);
    }
}
