/*
 * Shows the user's can totals and, below them, two tabs ("累计获取" and "累计消耗") that each hold a
 * MyCanFragment. initViews builds one fragment per tab title, gives fragment i the argument "type"
 * = "i", and joins a scrolling tab indicator to a view pager through IndicatorViewPagerHelper.
 * Selecting a tab moves the pager without animation and makes only that tab's text bold.
 * loadCanData asks for the totals, and refreshCurrentFragment passes a type to whichever fragment
 * the pager is showing.
 */
package com.melveren.cm.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.service.request.CanDataRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseFragmentActivity;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.uiview.LoadingLayout;
import com.melveren.cm.view.uiview.indicator.IndicatorViewPagerHelper;
import com.melveren.cm.view.uiview.indicator.ScrollIndicatorView;
import com.melveren.cm.view.uiview.indicator.TabIndicatorView;
import com.melveren.cm.view.uiview.indicator.transition.ScrollIndicatorBuilder;
import com.melveren.cm.view.uiview.slidebar.SlideBar;
import com.melveren.cm.view.uiview.viewpager.ConflictViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的罐头”页面
 */
public class MyCanActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Activity activity;
    TextView canNumTv; //罐头数
    TextView grandTv,consumeTv,residueTv;
    LoadingLayout loadingLayout;
    private IndicatorViewPagerHelper indicatorHelper;
    /**
     * Starts at 0, the first tab.
     */
    private int currentTab = 0; //当前Tab
    private ConflictViewPager viewPager;
    private LayoutInflater inflater;
    private TabPagerAdapter pagerAdapter;
    private ScrollIndicatorView tabIndicator;
    List<String> tabTitles=new ArrayList<>();
    /**
     * Filled in initViews in the same order as tabTitles, so a pager position is also an index
     * into this list.
     */
    private List<MyCanFragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_can);
        initViews();
        loadCanData();
    }

    private void initViews(){
        activity=this;
        setTitleBar("","我的罐头","");
        // The back text in the title bar is hidden but still takes up its space.
        findViewById(R.id.tv_title_bar_back_text).setVisibility(View.INVISIBLE);
        canNumTv=(TextView)findViewById(R.id.can_num);
        grandTv=(TextView)findViewById(R.id.grand_tv);
        consumeTv=(TextView)findViewById(R.id.consume_tv);
        residueTv=(TextView)findViewById(R.id.residue_tv);
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        // The loading state stays up until the can-data callback or a retry changes it.
        loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
        tabIndicator = (ScrollIndicatorView) findViewById(R.id.tabs);
        viewPager = (ConflictViewPager) findViewById(R.id.vp_home);
        tabTitles.add("累计获取");
        tabTitles.add("累计消耗");

        for (int i=0;i<tabTitles.size();i++){
            MyCanFragment fragment=new MyCanFragment();
            Bundle bundle=new Bundle();
            // The type is the tab index as a string, so the first fragment gets "0" and the second
            // "1".
            bundle.putString("type",i+"");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        indicatorHelper = new IndicatorViewPagerHelper(tabIndicator, viewPager);
        final TabIndicatorView mTabIndicatorView = indicatorHelper.getIndicatorView();
        // The slide bar under the selected tab uses a yellow circle drawable and a height of 5 dp
        // converted to pixels.
        SlideBar slideBar = new SlideBar(this, mTabIndicatorView, getResources().getDrawable(R.drawable.bg_yellow_shape_circle), AppUtils.dip2px(this, 5));
        inflater = LayoutInflater.from(getApplicationContext());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        //刷新顶部tab适配器
        indicatorHelper.setAdapter(pagerAdapter);
        // Swiping between pages is turned off, so pages change only through the tabs.
        indicatorHelper.setPageScrollEnabled(false);
        // The transition uses black and the theme colour, with text sizes of 19.2 and 16.
        tabIndicator.setOnTransitionListener(new ScrollIndicatorBuilder().setColor(Color.BLACK, getResources().getColor(R.color.theme_color_8)).setSize(19.2f, 16f));
        TextView itemView = AppUtils.getTabTextView(mTabIndicatorView, 0);
        // The first tab is made bold here because onTabSelected only runs once a tab is picked.
        itemView.setTypeface(Typeface.DEFAULT_BOLD);
        tabIndicator.setScrollBar(slideBar);
        indicatorHelper.setOnPageSelectedListener(new TabChangeListener(this,mTabIndicatorView));
        // Tab picks go to onTabSelected along with the indicator view, which the lambda captures.
        tabIndicator.setOnItemSelectListener((view, position, prePosition) -> {
            onTabSelected(mTabIndicatorView,view,position,prePosition);
        });
        loadingLayout.setOnRetryListener(new MyCanRetryListener(this));

    }
    private void onTabSelected(TabIndicatorView mTabIndicatorView, View tabview, int position, int prePosition) {
        // The pager jumps to the page without animation.
        indicatorHelper.setCurrentItem(position, false);
        // Every tab is reset to normal weight first, so only the newly picked one ends up bold.
        for (int i = 0; i < tabTitles.size(); i++) {
            TextView itemView = AppUtils.getTabTextView(mTabIndicatorView, i);
            itemView.setTypeface(Typeface.DEFAULT);
        }
        TextView itemView = AppUtils.getTabTextView(mTabIndicatorView, position);
        itemView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private class TabPagerAdapter extends IndicatorViewPagerHelper.IndicatorFragmentAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Returns the number of prebuilt fragments, 0 when there are none.
            if (fragments.size() > 0)
                return fragments.size();
            return 0;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public View getTabView(int position, View convertView, ViewGroup container) {
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.layout_tabhome_classify, container, false);
            TextView txt_title = (TextView) convertView.findViewById(R.id.tv_classify);
            txt_title.setText(tabTitles.get(position));
            final int spacePix = AppUtils.dip2px(getApplicationContext(), 25);
            // Width is the measured text width plus 10%, plus 25 dp of padding; for text 100 px
            // wide and a 25 dp conversion of 50 px, that is 110 + 50 = 160 px.
            txt_title.setWidth((int) (measureTextWidth(txt_title) * 1.1f) + spacePix);
            return convertView;
        }

        @Override
        public Fragment getFragment(int position) {
            // Returns the prebuilt fragment at this position; the position has to be below
            // fragments.size().
            final Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
            return fragments.get(position);
        }

    }
    //测量文字宽度
    private int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect rect = new Rect();
        String text = textView.getText().toString();
        textView.getPaint().getTextBounds(text, 0, text.length(), rect);
        // Adding rect.left counts the offset at which the text's bounds begin, along with their
        // width.
        return rect.width() + rect.left;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the screen; repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:

                break;
        }
    }

    public void loadCanData() {
        // The totals come back through MyCanCallback, which holds this activity.
        new CanDataRequest().fetchCanData(new MyCanCallback(this));
    }

    final void refreshCurrentFragment(String type) {
        // Uses the pager's current position as an index into fragments, which works because that
        // list is in tab order.
        MyCanFragment canFragment = fragments.get(viewPager.getCurrentItem());
        canFragment.setType(type);
    }
}
