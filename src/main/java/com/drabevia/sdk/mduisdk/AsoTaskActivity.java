/*
 * Hosts one full-screen AsoTaskFragment, chosen by the page type that start puts into the intent.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.fragment.AsoTaskFragment;

/**
 * 任务 SDK 的列表页：整屏显示一个 AsoTaskFragment（任务列表 / 资讯 / 其他资讯）
 */
public class AsoTaskActivity extends FragmentActivity {

    private static final String EXTRA_PAGE_TYPE = "pageType";

    static void start(Activity activity, int pageType) {
        Intent intent = new Intent(activity, AsoTaskActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // After the activity is recreated, the fragment manager restores the existing fragment in
        // android.R.id.content. A new fragment is added only on first creation; otherwise two
        // fragments would stack.
        if (fragment == null) {
            // An intent without the extra falls back to page type 0, the task list.
            fragment = AsoTaskFragment.newInstance(getIntent().getIntExtra(EXTRA_PAGE_TYPE, AppConstants.PAGE_TYPE_TASK));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        //列表页只有这一页，一直对用户可见：返回键先在页面内后退
        fragment.setUserVisibleHint(true);
    }
}
