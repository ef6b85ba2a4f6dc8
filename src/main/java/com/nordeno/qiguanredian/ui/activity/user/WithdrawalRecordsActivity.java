/*
 * Shows the user's withdrawal records in three swipeable tabs, each a WithdrawRecordFragment
 * created with its own filter argument. newIntent starts the screen with an optional tab index
 * carried in the intent. initView builds the title and fragment lists in matching order and feeds
 * them to a pager adapter. It then links the tab strip to the pager and selects the requested tab.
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
import com.nordeno.qiguanredian.ui.fragment.user.WithdrawRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalRecordsActivity extends BaseTitleActivity {

    private static final int SELECTED_COLOR = Color.parseColor("#2962f9");
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();


    /**
     * Opens on the first tab, index 0.
     */
    public static void newIntent(Context context) {
        newIntent(context, 0);
    }

    public static void newIntent(Context context, int index) {
        Intent intent = new Intent(context, WithdrawalRecordsActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_withdrawals_list_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setStatusBarImmersive(null);
        setTitle("提现记录");
        // A missing extra also yields 0, the first tab.
        int index = getIntent().getIntExtra("index", 0);
        mTitles.add("全部记录");
        mTitles.add("进行中");
        mTitles.add("已完成");

        // Fragments are added in the same order as the titles above, because getPageTitle reads
        // mTitles by pager position.
        mFragments.add(WithdrawRecordFragment.getInstance("0"));
        mFragments.add(WithdrawRecordFragment.getInstance("1"));
        mFragments.add(WithdrawRecordFragment.getInstance("2"));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout.setSelectedTabIndicatorColor(SELECTED_COLOR);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        // A limit equal to the page count keeps all three fragments alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(mFragments.size());
        // Tabs are built from the adapter's page titles, so the adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);

        // Selecting the page after setup lets the tab strip follow to it.
        viewPager.setCurrentItem(index);

    }


}
