/*
 * Pager of VideoTabFragment pages, one per HomeTabBean, each titled from its bean. refresh swaps
 * in a new tab list. Because getItemPosition returns POSITION_NONE, every existing page is then
 * dropped and rebuilt from the new list. setPrimaryItem records the page being shown so
 * getCurrentFragment can return it.
 */
package com.nordeno.qiguanredian.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.ui.fragment.video.VideoTabFragment;

import java.util.LinkedList;
import java.util.List;

/**
 * Video tab pager; one fragment per tab bean and tracks the visible fragment.
 */
public class VideoViewPagerAdapter extends FragmentStatePagerAdapter {

    private VideoTabFragment mCurrentFragment;

    private List<HomeTabBean> mHomeTabBeen = new LinkedList<>();

    public VideoViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return VideoTabFragment.newInstance(mHomeTabBeen.get(i));
    }

    public void refresh(List<HomeTabBean> homeTabBeen) {
        mHomeTabBeen.clear();
        mHomeTabBeen.addAll(homeTabBeen);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHomeTabBeen.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mHomeTabBeen.get(position).getTitle();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Any object that is not a VideoTabFragment resets the tracked page to null, so callers
        // must check getCurrentFragment for null.
        if (object instanceof VideoTabFragment) {
            mCurrentFragment = (VideoTabFragment) object;
        } else {
            mCurrentFragment = null;
        }
        super.setPrimaryItem(container, position, object);
    }

    public VideoTabFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes notifyDataSetChanged rebuild them; otherwise the old
        // fragments would keep showing the old tabs.
        return POSITION_NONE;
    }
}
