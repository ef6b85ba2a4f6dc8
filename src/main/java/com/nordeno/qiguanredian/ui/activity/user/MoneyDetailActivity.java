/*
 * Shows income and expense details as four tabbed pages. newIntent starts the activity with an
 * "index" extra, and initView reads it to choose the opening tab. mTitles and mFragments are
 * parallel lists filled in the same order, so position i in each describes the same page, and the
 * pager adapter reads both by position.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.fragment.user.IncomeRecordFragment;
import com.nordeno.qiguanredian.ui.fragment.user.NewsIncomeFragment;
import com.nordeno.qiguanredian.ui.fragment.user.OtherIncomeFragment;
import com.nordeno.qiguanredian.ui.fragment.user.RealtimeIncomeFragment;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseTitleActivity {

    /**
     * Opens on the first tab, index 0.
     */
    public static void newIntent(Context mContext) {
        newIntent(mContext, 0);
    }

    public static void newIntent(Context mContext, int index) {
        Intent intent = new Intent(mContext, MoneyDetailActivity.class);
        intent.putExtra("index", index);
        mContext.startActivity(intent);
    }

    /**
     * Position of the fourth entry, the IncomeRecordFragment page; it must change if the page
     * order changes.
     */
    public static final int INDEX_RECORD = 3;

    private static final int SELECTED_COLOR = Color.parseColor("#2962f9");

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();


    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_money_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Defaults to 0 when the extra is absent; ViewPager clamps an out-of-range value such as 7
        // to the last page, 3.
        int index = getIntent().getIntExtra("index", 0);

        setTitle("收支明细");

        mTitles.add("实时收入");
        mTitles.add("新闻收入");
        mTitles.add("其他收入");
        mTitles.add("收支记录");

        // Order must match mTitles above, or tab labels will sit over the wrong pages.
        mFragments.add(new RealtimeIncomeFragment());
        mFragments.add(new NewsIncomeFragment());
        mFragments.add(new OtherIncomeFragment());
        mFragments.add(new IncomeRecordFragment());

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewpager = findViewById(R.id.viewpager);
        tabLayout.setSelectedTabIndicatorColor(SELECTED_COLOR);

        // FragmentPagerAdapter calls getItem only when no fragment for that position is already in
        // the FragmentManager, so after recreation the restored fragments are shown instead of
        // these new instances.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        };
        viewpager.setAdapter(pagerAdapter);
        // The limit is 4, the page count, so every page stays alive once created and switching
        // tabs never destroys their views.
        viewpager.setOffscreenPageLimit(mFragments.size());
        // Builds the tabs from getPageTitle, so it must follow setAdapter.
        tabLayout.setupWithViewPager(viewpager);
        // Comes after setupWithViewPager so the selected tab follows the chosen page.
        viewpager.setCurrentItem(index);
    }
}
