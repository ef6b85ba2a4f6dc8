/*
 * Displays the local user's ID, nickname and phone number. The title is set in initView, and the
 * three labels are filled in initData from the base class's getUserBean.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;

/**
 * 用户信息：本地存的用户的ID、昵称和手机号
 */
public class UserInfoActivity extends BaseTitleActivity {

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView(View bodyView, Bundle savedInstanceState) {
        super.initView(bodyView, savedInstanceState);
        setBackText("");
        setTitle("用户信息");
    }

    @Override
    protected void initData() {
        super.initData();
        // Precondition: a user must be available here, because its getters are called with no null
        // check.
        UserBean user = getUserBean();
        ((TextView) findViewById(R.id.tv_user_id)).setText("ID：" + user.getId());
        ((TextView) findViewById(R.id.tv_user_nick)).setText("昵称：" + user.getNick_name());
        ((TextView) findViewById(R.id.tv_user_mobile)).setText("手机号："
                + (TextUtils.isEmpty(user.getMobile()) ? "暂未绑定" : user.getMobile()));
    }
}
