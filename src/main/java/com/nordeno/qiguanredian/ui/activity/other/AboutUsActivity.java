/*
 * Shows the about page: the title bar gets an empty back label and a fixed title, and the version
 * line is filled in from SystemUtils.getVersionName for this app.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.utils.SystemUtils;

/**
 * 关于我们：应用名、当前版本和简介
 */
public class AboutUsActivity extends BaseTitleActivity {

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(View bodyView, Bundle savedInstanceState) {
        super.initView(bodyView, savedInstanceState);
        setBackText("");
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tv_about_version)).setText("当前版本：V" + SystemUtils.getVersionName(this));
    }
}
