/*
 * Updates the system message screen with the reply to one page request. Every outcome first ends
 * the list's load-more and refresh states. Success messages and errors switch the loading layout
 * to its error view, while a loaded list shows the content, merges into activity.messages and
 * hands the messages to the adapter.
 */
package com.melveren.cm.activity.mine;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.ResultErrorEntity;
import app.api.service.entity.SystemMessageListEntity;

import java.util.List;

import com.melveren.cm.view.uiview.LoadingLayout;

 /**
  * Loads one page of system messages. Page 1 is a first-page load that replaces the current
  * list; any other page is appended.
  */
 class SystemMessageListCallback extends SimpleCallback<SystemMessageListEntity> {

    final SystemMessageActivity activity;
    final int page;

    SystemMessageListCallback(SystemMessageActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(String msg) {
        // Both states are ended because the callback does not record whether a refresh or a
        // load-more started the request.
        activity.messageList.loadMoreComplete();
        activity.messageList.refreshComplete();
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    public void onError(ResultErrorEntity error) {
        activity.messageList.loadMoreComplete();
        activity.messageList.refreshComplete();
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onListLoaded(List<SystemMessageListEntity> list) {
        activity.messageList.loadMoreComplete();
        activity.messageList.refreshComplete();
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
        // first page replaces the current list
        if (page == 1) {
            activity.messages.clear();
        }
        activity.messages.addAll(list);
        // The adapter gets the whole list built up so far, not only this page.
        activity.adapter.setData(activity.messages);

        // If page 2 comes back empty while 20 messages are kept, load-more stays on; only an empty
        // total list turns it off and sets empty type 1.
        if (activity.messages.size() > 0) {
            activity.messageList.setLoadMoreEnabled(true);
        } else {
            activity.loadingLayout.setEmptyType(1);
            activity.messageList.setLoadMoreEnabled(false);
        }
    }
}
