/*
 * Stores layout ids for the empty, retry, loading and no-network views through chained setters,
 * and build returns the same instance. Of these ids, only the retry one is read here:
 * showErrorView shows it through showStateView with click-to-reload. If the retry id was never set
 * it is 0, so showErrorView shows the content instead.
 */
package com.nordeno.qiguanredian.ui.view.loading;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用布局id配置各状态视图的 MultiStateView：setXxxResource(...) 链式设置后 build()
 */
public class SimpleMultiStateView extends MultiStateView {

    private int mEmptyResource;
    private int mRetryResource;
    private int mLoadingResource;
    private int mNoNetResource;

    public SimpleMultiStateView(Context context) {
        super(context);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMultiStateView setEmptyResource(int emptyResource) {
        mEmptyResource = emptyResource;
        return this;
    }

    public SimpleMultiStateView setRetryResource(int retryResource) {
        mRetryResource = retryResource;
        return this;
    }

    public SimpleMultiStateView setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
        return this;
    }

    public SimpleMultiStateView setNoNetResource(int noNetResource) {
        mNoNetResource = noNetResource;
        return this;
    }

    public SimpleMultiStateView build() {
        return this;
    }

    /**
     * 显示出错（重试）视图，点击重新加载
     */
    public void showErrorView() {
        showStateView(mRetryResource, true);
    }
}
