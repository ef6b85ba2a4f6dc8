/*
 * Builds a two-page tab screen whose base class draws the title and tab strip; initView sets the
 * status bar and title, while getIndicatorTitle and getFragments each return a fresh two-item list
 * in matching order.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.nordeno.qiguanredian.ui.activity.base.BaseTitleAndTabActivity;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.nordeno.qiguanredian.ui.fragment.user.browerRecord.NewsBrowerRecordFragment;
import com.nordeno.qiguanredian.ui.fragment.user.browerRecord.VideoBrowerRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class UserCollectionActivity extends BaseTitleAndTabActivity {

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setStatusBarImmersive(null);
        setTitle("我的收藏");
    }


    @Override
    public List<String> getIndicatorTitle() {
        List<String> titles = new ArrayList<>();
        titles.add("文章");
        titles.add("视频");
        return titles;
    }

    @Override
    public List<BaseFragment> getFragments() {
        // Keep this list the same length and order as the titles above when adding or moving a
        // page.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new NewsBrowerRecordFragment());
        fragments.add(new VideoBrowerRecordFragment());
        return fragments;
    }
}
