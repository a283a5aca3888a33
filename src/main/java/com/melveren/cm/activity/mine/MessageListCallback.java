/*
 * Applies a page of notifications to MessageNotificationActivity. A loaded page ends the
 * pull-refresh and shows the content. It then replaces or extends the messages list, depending on
 * the activity's pageNum, and refreshes the adapter. An error shows the error status and puts the
 * server's message in a toast.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.MessageInformEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.uiview.LoadingLayout;

import java.util.List;

class MessageListCallback extends SimpleCallback<MessageInformEntity> {
    final MessageNotificationActivity activity;

    MessageListCallback(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onComplete() {
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onError(ResultErrorEntity errorEntity) {
        this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
        ToastUtils.showToast(this.activity.activity, errorEntity.msg);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onSuccess(String data) {
        this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override // app.api.service.callback.SimpleCallback
    public void onPageLoaded(int num, List<MessageInformEntity> data) {
        this.activity.infoList.refreshComplete();
        this.activity.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
        // pageNum is read when the reply arrives: page 1 clears the list first, and later pages
        // append to it.
        if (this.activity.pageNum == 1) {
            this.activity.messages.clear();
        }
        this.activity.messages.addAll(data);
        // The no-more flag compares num with the size of the whole accumulated list, not with the
        // size of this page alone.
        if (this.activity.messages.size() < num) {
            this.activity.infoList.setNoMore(true);
        } else {
            this.activity.infoList.setNoMore(false);
        }
        this.activity.adapter.setData(this.activity.messages);
        this.activity.adapter.notifyDataSetChanged();
    }
}
