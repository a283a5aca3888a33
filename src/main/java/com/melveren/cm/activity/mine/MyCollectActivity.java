/*
 * Shows the user's favourited moments as a paged list built on the home-feed adapter.
 * refreshFavorites resets the page to 1 and loadNextPage asks for whatever page the field holds,
 * and the two replies go to different callbacks. The follow, like and favourite requests each pass
 * their result to a callback object that holds this activity, and showShareDialog connects the
 * favourite button to requestFavoriteAction through MyCollectFavoriteClickListener.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;
import app.api.service.request.FavoriteListRequest;
import app.api.service.request.FavoriteMomentRequest;
import app.api.service.request.FollowPetRequest;
import app.api.service.request.VoteRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {
    Activity activity;
    HomeDynamicListAdapter adapter;
    XRecyclerView collectList;
    LoadingLayout loadingLayout;
    List<DynamicListEntity> collects;
    /**
     * One-based page number shared by refreshFavorites and loadNextPage; only refreshFavorites
     * writes it in this class.
     */
    int page = 1;
    /**
     * Starts at -1, before any item has been picked.
     */
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initViews();
        // Loads the first page once the views and adapter exist.
        refreshFavorites();

    }

    private void initViews() {
        activity = this;
        setTitleBar("", "我的收藏", "");
        collects = new ArrayList<>();
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // The loading state stays up until a list callback or a retry changes it.
        loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        collectList = (XRecyclerView) findViewById(R.id.collect_recy);
        collectList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HomeDynamicListAdapter(activity);
        collectList.setAdapter(adapter);
        collectList.setLoadingListener(new MyCollectRefreshListener(this));
        loadingLayout.setOnRetryListener(new MyCollectLoadingRetryListener(this));
        adapter.setOnItemClickListener(new MyCollectItemClickListener(this));
        //点赞事件
        adapter.setLikeListener(new MyCollectLikeClickListener(this));
        //item详情点击事件
        adapter.setCommentListener(new MyCollectCommentClickListener(this));
        adapter.setImageListener(new MyCollectImagePreviewListener(this));
        adapter.setShareListener(new MyCollectShareListener(this));
        adapter.setFollowListener(new MyCollectFollowClickListener(this));

    }

    public void refreshFavorites() {
        page = 1;
        // The page is reset to 1 before the request, so a refresh always starts from the first
        // page, and the second argument is always "1".
        new FavoriteListRequest().fetchFavorites(page + "", "1",new MyCollectRefreshCallback(this));
    }


    //关注宠物接口
    public void followPet(String petId, String status) {
        // The pet id and status are passed through unchanged, and the result goes to
        // MyCollectFollowCallback.
        new FollowPetRequest().follow(petId, status, new MyCollectFollowCallback(this));
    }


    public void submitLike(String id) {
        // Every like from this screen sends the same two fixed "1" values along with the moment
        // id.
        new VoteRequest().vote(id,"1", "1", new LikeCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadNextPage() {
        // Uses the current page as it stands, with a different callback from the refresh.
        new FavoriteListRequest().fetchFavorites(page + "", "1",new MyCollectListCallback(this));
    }

    void showShareDialog(int position, DynamicListEntity bean) {
        // The share dialog gets "0" and the entry's did_favorite value; only the favourite action
        // receives the entry and its position, and the other actions get just the activity.
        DialogUtils.showShareDialog(
                activity,
                "0",
                bean.did_favorite,
                new MyCollectMemeNoopClick(this),
                new MyCollectWechatNoopClick(this),
                new MyCollectMomentsNoopClick(this),
                new MyCollectQqNoopClick(this),
                new MyCollectQzoneNoopClick(this),
                new MyCollectFavoriteClickListener(this,bean,position),
                new MyCollectDeleteNoopClick(this),
                new MyCollectNoInterestNoopClick(this),
                new MyCollectReportNoopClick(this),
                new MyCollectSaveImageNoopClick(this));

    }


    public void requestFavoriteAction(int position, String type, String id, String isFav) {
        // The callback is given the position and the requested isFav value, so it can act on that
        // row once the request returns.
        new FavoriteMomentRequest().setFavorite(type, id, isFav,new MyCollectFavoriteCallback(this,position,isFav));
    }
}
