/*
 * A FragmentStatePagerAdapter that makes one ImageDetailFragment for each URL and attaches itself
 * to the given ViewPager when it is built. rebuildFragments builds a complete new list and then
 * swaps it in, and notifyDataSetChanged follows each swap. Together with POSITION_NONE, this makes
 * the pager recreate every page.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PicFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the page fragments themselves. getItem returns these same instances instead of
     * creating new ones.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> thumbPositions;
    private ViewPager pager;
    private int startPosition;

    public PicFragmentPagerAdapter(FragmentManager fm, List<String> urllist, ViewPager pager, ArrayList<String> thumbPositions, int startPosition) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.thumbPositions = new ArrayList<>();
        this.pager = pager;
        // The adapter is attached before any fragments exist, so until rebuildFragments finishes
        // the pager sees the count of the empty list.
        this.pager.setAdapter(this);
        this.thumbPositions = thumbPositions;
        this.startPosition = startPosition;
        this.rebuildFragments(urllist);
    }

    /**
     * An empty list produces no pages, and the count becomes 0.
     */
    public void rebuildFragments(List<String> urllist) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        int len = urllist.size();

        for(int i = 0; i < len; ++i) {
            // Each fragment gets its own URL, the whole list, the shared pager, the thumbnail
            // positions and the start position.
            ImageDetailFragment imageDetailFragment = ImageDetailFragment.newInstance(urllist.get(i), urllist);
            imageDetailFragment.setPager(this.pager);
            imageDetailFragment.setThumbPositions(this.thumbPositions, startPosition);
            fragments.add(imageDetailFragment);
        }

        this.setFragments(fragments);
    }

    private void setFragments(ArrayList<Fragment> fragments) {
        // Empties the old list before the new list takes its place.
        if(this.fragments != null) {
            this.fragments.clear();
        }

        this.fragments = fragments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return this.fragments == null?0:this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return this.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is dropped and recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
