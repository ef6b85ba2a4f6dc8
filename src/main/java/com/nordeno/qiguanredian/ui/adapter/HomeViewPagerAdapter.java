/*
 * Feeds home tab fragments to a ViewPager from a list of HomeTabBean. refresh replaces the list,
 * and because getItemPosition always returns POSITION_NONE, every page is rebuilt after it.
 * setPrimaryItem records the fragment currently shown so callers can reach it through
 * getCurrentFragment.
 */
package com.nordeno.qiguanredian.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.ui.fragment.news.HomeTabFragment;

import java.util.LinkedList;
import java.util.List;

public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Stays null until the pager reports a primary item. It is also null whenever that item is not
     * a HomeTabFragment.
     */
    private HomeTabFragment mCurrentFragment;


    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * getItem, getCount and getPageTitle all index into this list, so it must not change without a
     * following notifyDataSetChanged.
     */
    public List<HomeTabBean> mHomeTabBeen = new LinkedList<>();

    @Override
    public Fragment getItem(int i) {
        return HomeTabFragment.newInstance(mHomeTabBeen.get(i));
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list have
     * no effect until the next refresh.
     */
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
        if (object instanceof HomeTabFragment) {
            mCurrentFragment = (HomeTabFragment) object;
        } else {

            mCurrentFragment = null;
        }
        super.setPrimaryItem(container, position, object);
    }

    public HomeTabFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every fragment on
        // notifyDataSetChanged, so pages always match the refreshed tab list.
        return POSITION_NONE;
    }

}
