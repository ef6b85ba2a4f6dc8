/*
 * Fills the body area under the title bar with a TabLayout and ViewPager. Subclasses provide a
 * list of page titles and a list of fragments. The adapter reads both lists by the same position,
 * and setupWithViewPager then turns the adapter's page titles into tabs.
 */
package com.nordeno.qiguanredian.ui.activity.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;

import java.util.List;

/**
 * 标题栏下面是Tab + ViewPager，Tab标题和页面按位置一一对应
 */
public abstract class BaseTitleAndTabActivity extends BaseTitleActivity {

    public abstract List<String> getIndicatorTitle();

    public abstract List<BaseFragment> getFragments();

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_base_title_tab;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Both lists are read once, and the adapter keeps the same objects. The titles list must
        // be at least as long as the fragments list: with 3 fragments and 2 titles,
        // getPageTitle(2) throws IndexOutOfBoundsException.
        final List<String> titles = getIndicatorTitle();
        final List<BaseFragment> fragments = getFragments();
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_base_tab);
        // The adapter asks getItem only for pages the fragment manager does not already hold, so a
        // fragment in the list may not be the one on screen after the activity is recreated.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_base_tab);
        // This must follow setAdapter, because the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
