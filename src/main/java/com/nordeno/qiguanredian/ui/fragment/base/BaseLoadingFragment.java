/*
 * Wraps a subclass's content in a frame that shows one of four views at a time: the content, a
 * progress view, an empty text or an error view. getContentView inflates the wrapper, inflates the
 * subclass layout into the content frame and starts on the progress view. showState then makes the
 * chosen view visible and all the others gone.
 */
package com.nordeno.qiguanredian.ui.fragment.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;

/**
 * 带加载状态的Fragment：getLoadingContentLayoutId() 的内容外面包着 加载中 / 空 / 出错 三种状态
 * <p>
 * 打开时显示加载中，子类拿到数据后调用 showSuccess / showEmpty / showError 切换
 */
public class BaseLoadingFragment extends BaseFragment {

    private ViewGroup mFlContent;
    private View mLoadingView;
    protected TextView mTvEmpty;
    private View mErrorView;

    @Override
    protected View getContentView() {
        View root = inflatLayout(R.layout.fragment_base_loading);
        mFlContent = (ViewGroup) root.findViewById(R.id.fl_base_content);
        mLoadingView = root.findViewById(R.id.pb_base_loading);
        mTvEmpty = (TextView) root.findViewById(R.id.tv_base_empty);
        mErrorView = root.findViewById(R.id.tv_base_error);
        // getLoadingContentLayoutId is called twice, so an override should return the same id each
        // time; 0 leaves the content frame empty.
        if (getLoadingContentLayoutId() != 0) {
            LayoutInflater.from(getActivity()).inflate(getLoadingContentLayoutId(), mFlContent, true);
        }
        // 出错时点一下重新加载
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error view goes back to loading and calls initData again, so
                // initData must cope with running more than once.
                showState(mLoadingView);
                initData();
            }
        });
        showState(mLoadingView);
        return root;
    }

    /**
     * 内容布局id，0表示没有内容
     */
    public int getLoadingContentLayoutId() {
        return 0;
    }

    public void showSuccess() {
        showState(mFlContent);
    }

    public void showEmpty() {
        showState(mTvEmpty);
    }

    public void showError() {
        showState(mErrorView);
    }

    private void showState(View shown) {
        // Before getContentView has run the views are null, so any show call made then does
        // nothing.
        if (mFlContent == null) {
            return;
        }
        mFlContent.setVisibility(shown == mFlContent ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(shown == mLoadingView ? View.VISIBLE : View.GONE);
        mTvEmpty.setVisibility(shown == mTvEmpty ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(shown == mErrorView ? View.VISIBLE : View.GONE);
    }
}
