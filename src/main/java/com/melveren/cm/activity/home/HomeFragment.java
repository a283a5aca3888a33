/*
 * Builds the home feed screen: a recycler list whose header holds a banner pager, its dot row and
 * an earn entry. The list is backed by a shared dynamicList that request callbacks fill and the
 * adapter displays. onCreateView wires views and listeners first and only then starts the list and
 * banner requests, because those callbacks write into dynamicList, banners and the adapter created
 * in initViews. Taps on items are routed through listener objects back to methods here that fire
 * vote, follow and favorite requests. A broadcast receiver registered in initViews and
 * unregistered in onDestroy lets other screens trigger a refresh. onActivityResult swaps an item
 * edited on the detail screen back into the list.
 */
package com.melveren.cm.activity.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.adapter.BannerPagerAdapter;
import app.api.service.adapter.HomeDynamicListAdapter;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.HomeBannerListEntity;
import app.api.service.entity.UserInfoEntity;
import app.api.service.request.FavoriteMomentRequest;
import app.api.service.request.FollowPetRequest;
import app.api.service.request.HomeBannerRequest;
import app.api.service.request.HomeMomentListRequest;
import app.api.service.request.VoteRequest;

import com.melveren.cm.R;
import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.base.BaseFragment;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.CopywriterConfig;
import com.melveren.cm.utils.DialogUtils;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.share.ShareManager;
import com.melveren.cm.view.BannerIndicator;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.xrecylerview.HomeRecyclerView;
import com.melveren.cm.webview.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页信息流列表
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    HomeRecyclerView recyclerView;
    HomeDynamicListAdapter dynamicAdapter;
    LoadingLayout loadingLayout;
    private LinearLayout dotsLayout;
    private ViewPager bannerPager;
    BannerIndicator bannerIndicator; //广告指示器
    RelativeLayout bannerLayout;
    List<ImageView> bannerImages;
    List<HomeBannerListEntity> banners;
    /**
     * The page to request. loadDynamicList resets it to 1, and loadMoreDynamics sends whatever
     * value it currently holds.
     */
    int pageIndex = 1;
    String bannerEnabled;//广告banner开关，1为开启
    /**
     * Backing list handed to the adapter. It is created in initViews, so it is null until
     * onCreateView has run.
     */
    List<DynamicListEntity> dynamicList;
    int selectedBannerPosition = 0;
    BannerPagerAdapter bannerAdapter;
    private TextView canNumText;
    private UserInfoEntity userInfo;
    private String earnEnabled;
    private LinearLayout earnLayout;
    // 选中的item的position
    int clickedPosition = -1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new HomeMessageHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters declared on the root in XML are not
        // applied against the container.
        rootView = inflater.inflate(R.layout.tab_recommend_layout, null);
        initViews(rootView);
        // Loading starts only after initViews has created the lists and the adapter that the
        // callbacks use.
        loadDynamicList();
        loadBanners();
        return rootView;
    }

    private void initViews(View view) {
        banners = new ArrayList<>();
        dynamicList = new ArrayList<>();
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        IntentFilter intent = new IntentFilter("isRefresh.action");
        getActivity().registerReceiver(refreshReceiver, intent);
        loadingLayout = view.findViewById(R.id.layout_loading);
        loadingLayout.setStatus(4);
        recyclerView = view.findViewById(R.id.home_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated against the recycler without attaching, so the header can be added through
        // addHeaderView below.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_recommend_header, recyclerView, false);
        bannerLayout = headerView.findViewById(R.id.vp_layout);
        headerView.findViewById(R.id.earn_can_tv).setOnClickListener(this);
        earnLayout = headerView.findViewById(R.id.earn_can_layout);
        earnLayout.setOnClickListener(this);
        canNumText = headerView.findViewById(R.id.can_num);
        bannerPager = headerView.findViewById(R.id.ad_vp);
        // bannerEnabled is still null at this point, since refreshSwitches runs later in this
        // method.
        LogUtils.debug("sssssssss=", AppUtils.valueOf(bannerEnabled));
        bannerIndicator = new BannerIndicator(bannerPager);
        dotsLayout = headerView.findViewById(R.id.ad_point);
        // initBanner needs bannerPager and bannerIndicator set above, and the banners list created
        // at the start of this method.
        initBanner();
        recyclerView.addHeaderView(headerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        dynamicAdapter = new HomeDynamicListAdapter(getActivity());
        recyclerView.setAdapter(dynamicAdapter);
        recyclerView.setLoadingListener(new HomeRecyclerListener(this));
        // Must come after bannerLayout and earnLayout are found, since it sets their visibility.
        refreshSwitches();
        loadingLayout.setOnRetryListener(new LoadingRetryListener(this));
        dynamicAdapter.setOnItemClickListener(new DynamicItemClickListener(this));
        dynamicAdapter.setLikeListener(new VoteClickListener(this));
        dynamicAdapter.setCommentListener(new CommentItemClickListener(this));
        dynamicAdapter.setImageListener(new DynamicImageClickListener(this));
        dynamicAdapter.setShareListener(new DynamicMoreListener(this));
        dynamicAdapter.setFollowListener(new FollowClickListener(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initBanner() {
        bannerImages = new ArrayList<>();
        bannerAdapter = new BannerPagerAdapter(getActivity(), banners);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOffscreenPageLimit(banners.size());
        bannerPager.setCurrentItem(banners.size() * 10000);
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        bannerAdapter.setListener(new BannerItemClickListener(this));
        bannerIndicator.reset();
    }

    /**
     * Rebuilds the dot row from scratch: one 15 by 15 dot per banner, with a margin of 10 on each
     * side, so repeated calls leave no stale dots. With 3 banners and position 1, the second dot
     * gets the blue background and the other two get the light one. A position outside 0 to size-1
     * leaves every dot light.
     */
    public void updateDots(int position) {
        bannerImages.clear();
        dotsLayout.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // dotLayoutParams 设置点的大小
            LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(15, 15);
            // 设置每个小圆点左右之间的間隔
            dotLayoutParams.setMargins(10, 0, 10, 0);
            // 设置小圆点imageview的参数
            imageView.setLayoutParams(dotLayoutParams);
            // 给小圆点设置背景选择器
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.home_dot_blue);
            } else {
                imageView.setBackgroundResource(R.drawable.home_dot_trans_10);
            }
            // 添加到线性布局中
            dotsLayout.addView(imageView, dotLayoutParams);
            bannerImages.add(imageView);
        }
    }

    /**
     * With zero or one banner, auto-scroll is stopped and the dots are hidden. Two or more banners
     * start auto-scroll and show the dots.
     */
    public void updateBannerVisibility() {
        if (banners.size() > 1) {
            bannerIndicator.startAutoScroll();
            dotsLayout.setVisibility(View.VISIBLE);
        } else {
            bannerIndicator.stopAutoScroll();
            dotsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A new share helper is built for each call and shared by the four share listeners. The
     * favorite listener gets the item and its position so it can flip that item's state.
     */
    void showDynamicActions(int position, DynamicListEntity entity) {
        ShareManager shareHelper = new ShareManager(getActivity());
        DialogUtils.showShareDialog(getActivity(), "0", entity.did_favorite, new MemeEmptyClickListener(this), new ShareWechatFriendListener(this, shareHelper, entity), new ShareMomentsListener(this, shareHelper, entity),
                new ShareQqListener(this, shareHelper, entity), new ShareQzoneListener(this, shareHelper, entity), new FavoriteClickListener(this, entity, position),
                new DeleteEmptyClickListener(this), new NoInterestEmptyClickListener(this), new ReportClickListener(this), new SaveImageEmptyClickListener(this));
    }

    /**
     * flag is the target state. It is also passed to FavoriteCallback together with position,
     * which ties the response to one list index.
     */
    public void favoriteDynamic(int position, String type, String bid, final String flag) {
        new FavoriteMomentRequest().setFavorite(type, bid, flag, new FavoriteCallback(this, position, flag));
    }

    public void loadBanners() {
        new HomeBannerRequest().fetchBanners(new BannerCallback(this));
    }

    /**
     * Always restarts from page 1 with uid "0"; results go to DynamicListCallback.
     */
    public void loadDynamicList() {
        pageIndex = 1;
        String uid = "0";
        new HomeMomentListRequest().fetchMoments(pageIndex + "", uid, new DynamicListCallback(this));
    }

    /**
     * The second argument is fixed at "1", and status is passed through from the caller.
     */
    public void vote(String momentId, String status) {
        new VoteRequest().vote(momentId, "1", status, new VoteCallback(this));
    }

    public void followPet(String bId, String type) {
        new FollowPetRequest().follow(bId, type, new FollowPetCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user each time the screen resumes. The balance is divided by 500 with
        // integer division, so 1200 shows as 2 and 499 as 0. A balance of zero or less shows 0
        // directly.
        userInfo = AppState.getUserInfoEntity();
        if (userInfo.can_balance > 0) {
            canNumText.setText("您有罐头" + userInfo.can_balance / 500 + "个");
        } else {
            canNumText.setText("您有罐头0个");
        }
    }

    /**
     * Unlike loadDynamicList, it leaves pageIndex as it is; it sends uid "0" and passes results to
     * LoadMoreCallback.
     */
    public void loadMoreDynamics() {
        new HomeMomentListRequest().fetchMoments(pageIndex + "", "0", new LoadMoreCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with result code 1002 is handled. The returned item replaces the
        // entry at clickedPosition in both the fragment's list and the adapter's items.
        if (requestCode == 1000 && resultCode == 1002) {
            DynamicListEntity dynamicEntity = data.getParcelableExtra("dynamic");
            dynamicList.set(clickedPosition, dynamicEntity);
            dynamicList.get(clickedPosition).did_vote = dynamicEntity.did_vote;
            dynamicAdapter.items.set(clickedPosition, dynamicEntity);
            // The adapter index passed here is the list position plus two.
            dynamicAdapter.refreshItem(clickedPosition + 2);
            clickedPosition = 0;
        }
    }

    /**
     * Initialised together with the fragment, so it already exists when initViews registers it.
     */
    private BroadcastReceiver refreshReceiver = new RefreshBroadcastReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View v) {
        // The earn row and its text lead to the same place. Logged-in users get a web page with
        // titleType "1"; everyone else gets the registration screen with from set to "web".
        switch (v.getId()) {
            case R.id.earn_can_layout:
            case R.id.earn_can_tv:
                if (AppUtils.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                    intent.putExtra("weburl", "https://www.sample-app.example/site/signin");
                    intent.putExtra("titleType", "1");
                    startActivity(intent);
                    playForwardAnimation();
                } else {
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    intent.putExtra("from", "web");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Reads both switches from CopywriterConfig. Only the exact value "1" shows a section, so null
     * or any other value hides it.
     */
    public void refreshSwitches() {
        bannerEnabled = CopywriterConfig.getCopywriter(CopywriterConfig.showBanner);
        earnEnabled = CopywriterConfig.getCopywriter(CopywriterConfig.showGetCan);
        if ("1".equals(bannerEnabled)) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        if ("1".equals(earnEnabled)) {
            earnLayout.setVisibility(View.VISIBLE);
        } else {
            earnLayout.setVisibility(View.GONE);
        }
    }
}
