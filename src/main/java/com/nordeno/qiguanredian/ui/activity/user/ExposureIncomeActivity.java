/*
 * Hosts an ExposureIncomeFragment in R.id.fl_container under a titled bar with an immersive status
 * bar; TASK is a public key constant that this class itself never reads.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.fragment.ExposureIncomeFragment;

public class ExposureIncomeActivity extends BaseTitleActivity {

    public static final String TASK = "task";

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setStatusBarImmersive(null);
        setTitle("晒收入");
        setBackText("");
        FragmentManager fragmentManager = getSupportFragmentManager();
        ExposureIncomeFragment fragment = new ExposureIncomeFragment();
        // replace swaps out whatever already sits in the container, so re-running initView leaves
        // one fragment rather than stacking a second.
        fragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }
}
