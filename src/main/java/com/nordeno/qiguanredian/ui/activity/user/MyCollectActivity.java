/*
 * Shows the user's collected items by loading MyCollectFragment into R.id.fragment_container of
 * activity_my_collect, after the base initView and setting the title.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.fragment.MyCollectFragment;

public class MyCollectActivity extends BaseTitleActivity {

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        setTitle("我的收藏");

        FragmentManager manager = getSupportFragmentManager();
        MyCollectFragment fragment = MyCollectFragment.newInstance();
        // Plain commit throws IllegalStateException if the activity state is already saved; that
        // is safe here only because it runs during initView.
        manager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
