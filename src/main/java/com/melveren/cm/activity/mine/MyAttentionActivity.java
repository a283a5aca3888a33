/*
 * Shows the pets the user follows as a paged list, requesting page 1 with 20 rows from onCreate
 * after the views are built. Refresh, retry and item clicks go to listener objects that hold this
 * activity and can call loadAttentions again with other page values.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.api.service.adapter.FansListAdapter;
import app.api.service.entity.AttentionEntity;
import app.api.service.request.MyFollowPetListRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity {
    Activity activity;
    LoadingLayout loadingLayout;
    XRecyclerView attentionList;
    FansListAdapter adapter;
    List<AttentionEntity> attentions;
    /**
     * The first request uses page 1 and 20 rows per page.
     */
    int page=1,pageSize=20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        initViews();
        loadAttentions(page,pageSize);
    }

    public void initViews(){
        attentions = new ArrayList<>();
        activity = this;
        setTitleBar("","我关注的宠物","");
        attentionList = (XRecyclerView) findViewById(R.id.attention_list);
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // The loading state stays up until the list callback or a retry changes it.
        loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        attentionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansListAdapter(activity);
        attentionList.setAdapter(adapter);
        adapter.setListener(new MyAttentionClickListener(this));
        // Refresh and load-more events both go to one listener that holds this activity.
        attentionList.setLoadingListener(new MyAttentionRefreshListener(this));
        loadingLayout.setOnRetryListener(new MyAttentionRetryListener(this));
    }

    public void loadAttentions(int page,int pageSize) {
        // The page and page size are passed on unchanged, and the reply goes to
        // AttentionListCallback.
        new MyFollowPetListRequest().getMyFollowPetList(page,pageSize, new AttentionListCallback(this));
    }

}
