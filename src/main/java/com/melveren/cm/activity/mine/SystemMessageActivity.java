/*
 * System notification list screen. It builds the list, the adapter and the loading layout, shows
 * the loading status and then requests page 1. SystemMessageListCallback receives each page
 * together with its number. The refresh, retry and item-click listeners call back into this
 * activity's shared fields and methods.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.api.service.adapter.SystemMessageAdapter;
import app.api.service.entity.SystemMessageListEntity;
import app.api.service.request.MarkSystemNotificationReadRequest;
import app.api.service.request.SystemNotificationListRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity {
    Activity activity;
    SystemMessageAdapter adapter;
    LoadingLayout loadingLayout;
    List<SystemMessageListEntity> messages;
    XRecyclerView messageList;
    /**
     * Current page, shared with the listeners, which starts at 1 for the first load in onCreate.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initViews();
        // The load runs after initViews, so the adapter and the loading layout exist before any
        // reply is handled.
        loadPage(this.page);
    }

    private void initViews() {
        setTitleBar("", "系统通知", "");
        this.messages = new ArrayList<>();
        this.activity = this;
        this.messageList = (XRecyclerView) findViewById(R.id.system_rexcy);
        this.loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        this.loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        this.messageList.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new SystemMessageAdapter(this.activity);
        this.messageList.setAdapter(this.adapter);
        this.messageList.setLoadingListener(new SystemMessageRefreshListener(this));
        this.loadingLayout.setOnRetryListener(new SystemMessageRetryListener(this));
        this.adapter.setOnItemClickListener(new SystemMessageItemClickListener(this));
    }

    public void loadPage(int page) {
        // The page number travels both as the request's string parameter and in the callback, so
        // each reply can tell which page it belongs to.
        new SystemNotificationListRequest().getSystemNotificationList("" + page, new SystemMessageListCallback(this, page));
    }

    public void markSystemMessagesRead() {
        new MarkSystemNotificationReadRequest().markSystemNotificationAsRead(new SystemMessageCallback(this));
    }
}
