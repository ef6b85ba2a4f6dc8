/*
 * Titled screen whose body layout holds a fragment_container; after the base setup, initData
 * places a new FKUFragment into that container.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.fragment.FKUFragment;

public class UserFkActivity extends BaseTitleActivity {


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle("邀请好友");
    }

    @Override
    protected void initData() {
        super.initData();
        // replace swaps out whatever already sits in the container, so a repeat call leaves one
        // FKUFragment rather than two.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FKUFragment()).commit();
    }


    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_fk_user;
    }

}
