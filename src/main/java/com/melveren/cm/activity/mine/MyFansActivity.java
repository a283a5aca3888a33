/*
 * Shows the users who follow the current user as a paged list, requesting page 1 with 20 rows from
 * onCreate after the views are built. Refresh, retry and item clicks go to listener objects that
 * hold this activity and can call loadFans again.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.api.service.adapter.AttentionListAdapter;
import app.api.service.request.FollowMyUserListRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

public class MyFansActivity extends BaseActivity {
    Activity activity;
    LoadingLayout loadingLayout;
    XRecyclerView fansList;
    AttentionListAdapter adapter;
    /**
     * The first request uses page 1 and 20 rows per page.
     */
    int page=1,pageSize=20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        initViews();
        loadFans(page,pageSize);
    }

    public void initViews(){
        activity = this;
        setTitleBar("","我的粉丝","");
        fansList = (XRecyclerView) findViewById(R.id.fans_list);
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // The loading state stays up until the list callback or a retry changes it.
        loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        fansList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttentionListAdapter(activity);
        fansList.setAdapter(adapter);
        fansList.setLoadingListener(new MyFansRefreshListener(this));
        loadingLayout.setOnRetryListener(new MyFansRetryListener(this));
        // Item clicks go to a listener that holds this activity.
        adapter.setListener(new MyFansItemClickListener(this));
    }

    public void loadFans(int page,int page_size){
        // The page and page size are passed on unchanged, and the reply goes to
        // MyFansListCallback.
        new FollowMyUserListRequest().getFollowMyUserList(page,page_size,new MyFansListCallback(this));

    }


}
