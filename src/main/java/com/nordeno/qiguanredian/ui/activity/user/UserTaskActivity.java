/*
 * Hosts TaskCenterFragment as a whole screen by placing it into mFlTaskContainer in initView.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.fragment.user.TaskCenterFragment;

/**
 * 任务中心单独成页：mFlTaskContainer 里放 TaskCenterFragment
 */
public class UserTaskActivity extends BaseActivity {

    FrameLayout mFlTaskContainer;

    @Override
    public int getContentLayout() {
        return R.layout.activity_user_task;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // replace drops any fragment already in the container. commitAllowingStateLoss lets the
        // transaction go ahead even after state has been saved, but then it may be lost if the
        // activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(mFlTaskContainer.getId(), new TaskCenterFragment()).commitAllowingStateLoss();
    }
}
