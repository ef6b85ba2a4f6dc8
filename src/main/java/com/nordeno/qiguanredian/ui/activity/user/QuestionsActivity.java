/*
 * Shows a QuestionsFragment for the URL passed in the launching intent's "url" extra, under a
 * titled bar with an immersive status bar and empty back text.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.fragment.user.QuestionsFragment;

public class QuestionsActivity extends BaseTitleActivity {

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setStatusBarImmersive(null);
        setBackText("");
        setTitle("常见问题");
        // Null when the extra is absent; the value goes to QuestionsFragment.newInstance
        // unchanged.
        String url = getIntent().getStringExtra("url");
        FragmentManager fragmentManager = getSupportFragmentManager();
        QuestionsFragment fragment = QuestionsFragment.newInstance(url);
        // commitAllowingStateLoss will not throw after the state is saved, but the fragment change
        // may then be lost.
        fragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }
}
