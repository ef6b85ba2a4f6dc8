/*
 * Puts a shared title bar above each screen's own body layout. The overridden setContentView
 * inflates the body into fl_base_body while BaseActivity.onCreate is running, before ButterKnife
 * binds. Because of that, the title fields and the body views are bound together.
 */
package com.nordeno.qiguanredian.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;

/**
 * 带标题栏的Activity基类：标题栏（返回、标题、右侧文字）下面是 getBodyLayoutId() 的正文
 * <p>
 * 默认正文只有一个 fl_container，用来放Fragment
 */
public class BaseTitleActivity extends BaseActivity {

    View mRlTitle;
    TextView mTvBack;
    TextView mTvTitle;
    TextView mTvRightOption;

    @Override
    public int getContentLayout() {
        return R.layout.activity_base_title;
    }

    /**
     * 正文布局id
     */
    public int getBodyLayoutId() {
        return R.layout.layout_base_title_body;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base class passes activity_base_title here. The body is then inflated into its
        // container with attachToRoot true, so it becomes part of the same view tree that
        // ButterKnife.bind later searches.
        super.setContentView(layoutResID);
        // 正文放进标题栏下面的容器，随后整页一起做ButterKnife绑定
        getLayoutInflater().inflate(getBodyLayoutId(), (ViewGroup) findViewById(R.id.fl_base_body), true);
    }

    @Override
    protected void initView(View bodyView, Bundle savedInstanceState) {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTvTitle stays null until binding runs. A call made before then only sets the window
        // title.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setBackText(String text) {
        // This uses the bound field without a check, so it must only be called after initView has
        // started.
        mTvBack.setText(text);
    }

    public void setRightText(String text) {
        mTvRightOption.setText(text);
    }

    /**
     * 不传view时给标题栏留出状态栏的高度
     */
    @Override
    public void setStatusBarImmersive(View topView) {
        // If no view is given, the title bar gets the extra top padding.
        super.setStatusBarImmersive(topView != null ? topView : mRlTitle);
    }

    public void onClickBack() {
        onBackPressed();
    }
}
