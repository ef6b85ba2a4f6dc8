/*
 * Uses the same tabs as the home adapter and adds onDestroy, which drops the ViewPager reference;
 * after that, tab clicks no longer switch pages.
 */
package com.nordeno.qiguanredian.ui.view.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 视频频道Tab，样式同首页
 */
public class VideoTabIndicatorAdapter extends HomeTabIndicatorAdapter {

    public VideoTabIndicatorAdapter(List<String> titles, Context context, ViewPager viewPager) {
        super(titles, context, viewPager);
    }

    /**
     * 页面销毁时松开对ViewPager的引用
     */
    public void onDestroy() {
        mViewPager = null;
    }
}
