/*
 * Hosts a ViewPager of video tabs with a MagicIndicator tab strip above it. initView creates the
 * presenter, the pager adapter and then the indicator, whose adapter also receives the pager.
 * ViewPagerHelper.bind keeps the strip's selection in step with pager scrolling. initData asks the
 * presenter for tabs, and updateTabs receives the tab beans and their titles and refills both
 * adapters. refresh forwards to the current page's autoRefresh.
 */
package com.nordeno.qiguanredian.ui.fragment.video;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.presenter.NewVideoFragmentPresenter;
import com.nordeno.qiguanredian.ui.adapter.VideoViewPagerAdapter;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.nordeno.qiguanredian.ui.view.indicator.VideoTabIndicatorAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.vp_viewpager)
    ViewPager mVpViewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    private NewVideoFragmentPresenter mPresenter;
    private VideoViewPagerAdapter mViewPagerAdapter;
    private VideoTabIndicatorAdapter mTabIndicatorAdapter;

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new NewVideoFragmentPresenter(this);
        initViewPager();
        initIndicator();
    }

    private void initViewPager() {
        mViewPagerAdapter = new VideoViewPagerAdapter(getChildFragmentManager());
        mVpViewpager.setAdapter(mViewPagerAdapter);
    }

    @Override
    protected View getContentView() {
        return inflatLayout(R.layout.fragment_new_video);
    }

    private void initIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // In adjust mode the navigator spreads the tabs evenly across the width instead of laying
        // them out in a scrollable row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        // The indicator adapter starts with no titles, and they arrive later through updateTabs.
        mTabIndicatorAdapter = new VideoTabIndicatorAdapter(null, getActivity(), mVpViewpager);
        commonNavigator.setAdapter(mTabIndicatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mVpViewpager);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.requestNetFromTabData();
    }

    public void updateTabs(List<HomeTabBean> tabList, List<String> tabTextList) {
        mViewPagerAdapter.refresh(tabList);
        mTabIndicatorAdapter.refreshData(tabTextList);
        // Setting the offscreen limit to the tab count keeps every page alive once it has been
        // created, so switching tabs does not rebuild and reload them.
        mVpViewpager.setOffscreenPageLimit(tabList.size());
    }

    public void refresh(){
        mViewPagerAdapter.getCurrentFragment().autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after initView has run, hence the null check.
        if(mTabIndicatorAdapter!=null){
            mTabIndicatorAdapter.onDestroy();
        }
    }
}
