/*
 * Builds the recommend tab: a paged entry list with its adapter, a loading layout and a broadcast
 * receiver that reloads the list. initViews wires the list's refresh and load-more listener, the
 * retry listener and the adapter's row callbacks, each built with this fragment as host. The
 * shared fields pageIndex, dynamicList and clickedPosition are held here for those helpers.
 * Loading starts at page 1, loadNextPage fetches whatever pageIndex the load-more listener has
 * advanced to, and a detail screen's result replaces the entry at clickedPosition. The receiver
 * registered in initViews is unregistered in onDestroy.
 */
package com.melveren.cm.activity.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;
import app.api.service.request.FavoriteMomentRequest;
import app.api.service.request.FollowPetRequest;
import app.api.service.request.HomeMomentListRequest;
import app.api.service.request.VoteRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseFragment;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.share.ShareManager;
import com.melveren.cm.utils.share.WeChatShareHelper;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.xrecylerview.HomeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {

    private View rootView;

    ///////控件定义区域

    // 内容列表
    HomeRecyclerView recyclerView;
    // 内容适配器
    HomeDynamicListAdapter dynamicAdapter;
    LoadingLayout loadingLayout;

    ///////数据定义区域

    // 当前页码
    int pageIndex = 1;
    // 动态列表数据
    List<DynamicListEntity> dynamicList;

    private WeChatShareHelper weChatShareHelper;
    /**
     * A value of -1 means no entry is waiting for a result; onActivityResult writes the returned
     * entry at this index and then sets it back to -1.
     */
    int clickedPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root view.
        rootView = inflater.inflate(R.layout.tab_recommend_layout, null);
        initViews(rootView);
        // The first page is requested as soon as the views are wired, before the view is returned.
        loadDynamicList();
        return rootView;
    }

    private void initViews(View view) {
                /* 建立广播接收实例 */
        IntentFilter myIntentFilter = new IntentFilter("isRefresh.action");
                /* 将广播接收器实体与自定义的广播接收器帮定 */
        getActivity().registerReceiver(refreshReceiver, myIntentFilter);
        weChatShareHelper = new WeChatShareHelper();
        // The share helper registers with the host activity before any share can be offered.
        weChatShareHelper.registerApi(getActivity());
        // The list is created here, so code that reads dynamicList depends on onCreateView having
        // run.
        dynamicList = new ArrayList<>();

        loadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loading);
        loadingLayout.setStatus(4);

        recyclerView = (HomeRecyclerView) view.findViewById(R.id.home_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dynamicAdapter = new HomeDynamicListAdapter(getActivity());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(dynamicAdapter);
        // Paging state lives in pageIndex, which this listener and loadDynamicList both change.
        recyclerView.setLoadingListener(new FollowRecyclerListener(this));

        loadingLayout.setOnRetryListener(new RetryLoadingListener(this));
        // Each row callback is built with this fragment as its host.
        dynamicAdapter.setFollowListener(new DynamicFollowListener(this));
        dynamicAdapter.setCommentListener(new CommentOpenListener(this));
        dynamicAdapter.setLikeListener(new DynamicLikeListener(this));
        dynamicAdapter.setShareListener(new RecommendShareListener(this));
        dynamicAdapter.setImageListener(new MultiImageBrowseListener(this));
        dynamicAdapter.setOnItemClickListener(new RecommendItemClickListener(this));
    }

    /**
     * Built with this fragment when the fragment is constructed, before initViews registers it.
     */
    private BroadcastReceiver refreshReceiver = new ListRefreshReceiver(this);


    //------------------------------------------------
    /// 显示分享与更多操作弹窗
    //------------------------------------------------
    void showDynamicActions(int position, DynamicListEntity dynamicListEntity) {
        // A new share manager is made for each dialog and shared by the four share targets, which
        // all receive the same entry.
        ShareManager shareHelper = new ShareManager(getActivity());
        // The handlers are positional arguments, so changing their order binds actions to the
        // wrong dialog buttons; the second argument is fixed at "0".
        DialogUtils.showShareDialog(getActivity(), "0", dynamicListEntity.did_favorite, new RecommendMemeNoopClickListener(this),
                new FollowShareWechatFriendListener(this, shareHelper, dynamicListEntity),
                new FollowShareMomentsListener(this, shareHelper, dynamicListEntity),
                new FollowShareQqListener(this, shareHelper, dynamicListEntity),
                new FollowShareQzoneListener(this, shareHelper, dynamicListEntity),
                new FavoriteToggleListener(this, dynamicListEntity, position),
                new RecommendDeleteNoopClickListener(this),
                new RecommendNoInterestNoopClickListener(this),
                new ReportSuccessClickListener(this),
                new RecommendSaveImageNoopClickListener(this));
    }

    //------------------------------------------------
    /// 修改动态的收藏状态
    //------------------------------------------------
    public void favoriteDynamic(int position, String type, String did, String favorite) {
        FavoriteMomentRequest request = new FavoriteMomentRequest();
        // The callback is created with the position and the requested favorite value.
        request.setFavorite(type, did, favorite, new FavoriteResultCallback(this, position, favorite));
    }


    //------------------------------------------------
    /// 加载数据
    //------------------------------------------------
    public void loadDynamicList() {
        // Resetting to page 1 first makes every call a full reload from the first page, however
        // far paging had gone.
        pageIndex = 1;

        HomeMomentListRequest request = new HomeMomentListRequest();
        // The page number is sent as a string, and the second argument is fixed at "1".
        request.fetchMoments(pageIndex + "", "1", new RefreshDynamicCallback(this));
    }

    /**
     * Reloads the first page; used by the retry listener and the refresh broadcast.
     */
    void refresh() {
        loadDynamicList();
    }

    public void vote(String did, String vote) {
        VoteRequest request = new VoteRequest();
        // The second argument is fixed at "1", and the vote value is passed through unchanged.
        request.vote(did, "1", vote, new RecommendVoteCallback(this));
    }

    @Override
    public void onResume() {

        super.onResume();


    }

    public void loadNextPage() {
        HomeMomentListRequest request = new HomeMomentListRequest();
        // Uses pageIndex as the load-more listener has already advanced it, so calling this
        // without an increment requests the current page again.
        request.fetchMoments(pageIndex + "", "1", new LoadMoreDynamicCallback(this));
    }

    public void followPet(String petId, String status) {
        FollowPetRequest request = new FollowPetRequest();
        request.follow(petId, status, new RecommendFollowPetCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1001 and 1002 is handled, so any other request or result code leaves the
        // list as it is.
        if (requestCode == 1001 && resultCode == 1002) {
            // data must be non-null, and clickedPosition must be a valid index, since set throws
            // IndexOutOfBoundsException for -1.
            DynamicListEntity dynamicListEntity = data.getParcelableExtra("dynamic");
            dynamicList.set(clickedPosition, dynamicListEntity);
            // Both lists are set, so the adapter shows the new entry whether or not items is the
            // same list object as dynamicList.
            dynamicAdapter.items.set(clickedPosition, dynamicListEntity);
            // Here rows are offset by 1 from the list index, so entry 0 redraws adapter row 1.
            dynamicAdapter.refreshItem(clickedPosition + 1);
            clickedPosition = -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews; if onCreateView never ran, unregisterReceiver
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(refreshReceiver);
    }
}
