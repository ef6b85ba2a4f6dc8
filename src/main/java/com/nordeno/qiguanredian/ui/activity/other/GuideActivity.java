/*
 * Guide screen shown before the main page. Tapping the start view records through
 * SharedPreferencesUtils.setShowGuide that the guide was seen, then opens MainActivity and
 * finishes itself.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.activity.main.MainActivity;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;

/**
 * 首次启动（每个新版本第一次）的引导页，点“立即体验”后记下当前版本号并进入主页
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 记下看过引导的版本号，SplashActivity.isFirst() 之后就为 false
                SharedPreferencesUtils.getInstance().setShowGuide(GuideActivity.this);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing removes the guide from the back stack, so pressing Back on the main
                // page does not return to it.
                finish();
            }
        });
    }
}
