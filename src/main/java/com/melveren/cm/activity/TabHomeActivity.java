/*
 * Builds the home screen with two tabs, 关注 and 推荐, over a pager whose pages come from the
 * fragments list. HomeFragmentAdapter reads fragments and classifyTitles by the same position, so
 * their order and length must match: index 0 is RecommendFragment under 关注, and index 1 is
 * HomeFragment under 推荐. The screen opens on index 1. A tab tap goes to updateTabStyles and a page
 * change goes to TabHomePageListener; each one bolds the selected title and sets the others to
 * normal weight.
 */
package com.melveren.cm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melveren.cm.R;
import com.melveren.cm.activity.home.HomeFragment;
import com.melveren.cm.activity.home.RecommendFragment;
import com.melveren.cm.base.BaseTabActivity;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.uiview.indicator.IndicatorViewPagerHelper;
import com.melveren.cm.view.uiview.indicator.ScrollIndicatorView;
import com.melveren.cm.view.uiview.indicator.TabIndicatorView;
import com.melveren.cm.view.uiview.indicator.transition.ScrollIndicatorBuilder;
import com.melveren.cm.view.uiview.slidebar.SlideBar;
import com.melveren.cm.view.uiview.viewpager.ConflictViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    首页（关注 推荐）
 */

public class TabHomeActivity extends BaseTabActivity {
    /**
     * Filled once in initViews; getCount and getFragment read it, so its size sets the number of
     * tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Activity activity;
    private IndicatorViewPagerHelper indicatorHelper;
    private HomeFragmentAdapter pagerAdapter;
    private ScrollIndicatorView indicatorView;
    private ConflictViewPager viewPager;
    /**
     * Package-private so TabHomePageListener can read its size.
     */
    List<String> classifyTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_find);

        initViews();
    }

    private void initViews() {

        activity = this;
        indicatorView = (ScrollIndicatorView) findViewById(R.id.tabs);
        viewPager = (ConflictViewPager) findViewById(R.id.vp_home);
        HomeFragment findFragment = new HomeFragment();
        RecommendFragment recommendFragment = new RecommendFragment();
        fragments.add(recommendFragment);
        fragments.add(findFragment);

        classifyTitles.add("关注");
        classifyTitles.add("推荐");

        indicatorHelper = new IndicatorViewPagerHelper(indicatorView, viewPager);
        TabIndicatorView tv = indicatorHelper.getIndicatorView();
        SlideBar slideBar = new SlideBar(this, tv, getResources().getDrawable(R.drawable.bg_yellow_shape_circle), AppUtils.dip2px(this, 5.0));

        layoutInflater = LayoutInflater.from(getApplicationContext());
        pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setPageScrollEnabled(false);
        // Starts on index 1 (推荐). Its title is bolded by hand below because neither selection
        // listener is registered yet.
        indicatorHelper.setCurrentItem(1, true);

        // Passes two colors and two text sizes, 18.199999 and 14, for the tab titles during
        // transitions.
        indicatorView.setOnTransitionListener(new ScrollIndicatorBuilder().setColor(getResources().getColor(R.color.theme_color_3), getResources().getColor(R.color.theme_color_9)).setSize(18.199999F, 14f));
        AppUtils.getTabTextView(tv, 1).setTypeface(Typeface.DEFAULT_BOLD);
        indicatorView.setScrollBar(slideBar);
        indicatorHelper.setOnPageSelectedListener(new TabHomePageListener(this, tv));
        indicatorView.setOnItemSelectListener((view, position, previousPosition) -> updateTabStyles(tv, view, position, previousPosition));

    }

    /**
     * Runs on every tab tap. It switches the pager to that page without animation and logs the
     * "recommend" event whichever tab was chosen. It then sets all titles to normal weight and
     * bolds the chosen one.
     */
    private void updateTabStyles(TabIndicatorView tv, View view, int position, int previousPosition) {
        indicatorHelper.setCurrentItem(position, false);

        EventTracker.onEvent("recommend");
        for (int i = 0; i < classifyTitles.size(); i++) {
            AppUtils.getTabTextView(tv, i).setTypeface(Typeface.DEFAULT);
        }
        AppUtils.getTabTextView(tv, position).setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Returns the pixel width of the view's current text as measured by Paint.getTextBounds,
     * counting the left offset of the bounds; it returns 0 when the view is null. For bounds with
     * left 2 and width 40 it returns 42.
     */
    private int measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.left + bounds.width();
    }

    private class HomeFragmentAdapter extends IndicatorViewPagerHelper.IndicatorFragmentAdapter {


        public HomeFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public int getCount() {
            if (fragments.size() > 0)
                return fragments.size();
            else {
                return 0;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getTabView(int position, View convertView, ViewGroup container) {

            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.layout_tabhome_classify, container, false);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_classify);
            textView.setText(classifyTitles.get(position));

            // Tab width is the text width plus 10 percent, plus 25 dp of padding. With a measured
            // width of 42 px, (int)(42 * 1.1f) gives 46, and if 25 dp converts to 50 px the view
            // is 96 px wide.
            int paddingX = AppUtils.dip2px(getApplicationContext(), 25.0);
            int len = (int) (measureTextWidth(textView) * 1.1f);
            textView.setWidth(len + paddingX);
            return convertView;
        }

        @Override
        public Fragment getFragment(int position) {

            // Returns the instance created in initViews, so a position maps to the same fragment
            // on each call; a position outside the list throws IndexOutOfBoundsException.
            Fragment fragment = fragments.get(position);

            if (fragment != null)
            {
                return fragment;

            }
            else {
                return  fragments.get(position);
            }
        }


    }
}
