/*
 * Shows a guide page by placing a QuestionsFragment built with Constants.CJPROBLEMURL into
 * R.id.fl_container, under a title bar with an immersive status bar and empty back text.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.contant.Constants;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.fragment.user.QuestionsFragment;

public class EarnGuideActivity extends BaseTitleActivity {

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setStatusBarImmersive(null);
        setBackText("");
        setTitle("赚钱指引");
        FragmentManager fragmentManager = getSupportFragmentManager();
        //加载主体的Fragment
        QuestionsFragment fragment = QuestionsFragment.newInstance(Constants.CJPROBLEMURL);
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // transaction can then be lost on restore.
        fragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }
}
