/*
 * Shows the user's browsing history by loading MyHistoryFragment into R.id.fragment_container,
 * after the base initView and setting the title.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.fragment.MyHistoryFragment;

public class MyHistoryActivity extends BaseTitleActivity {

    @Override
    public int getBodyLayoutId() {
        // Reuses the collect screen's layout, so that layout must keep providing
        // R.id.fragment_container.
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        setTitle("我的足迹");

        FragmentManager manager = getSupportFragmentManager();
        MyHistoryFragment fragment = MyHistoryFragment.newInstance();
        manager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
