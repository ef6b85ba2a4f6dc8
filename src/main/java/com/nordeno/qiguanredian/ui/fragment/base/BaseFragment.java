/*
 * Defers data loading until a fragment is actually visible to the user. onCreateView builds the
 * view from the subclass, binds fields and runs initView before marking the view created.
 * Visibility changes from setUserVisibleHint, onResume and onPause all go through
 * dispatchUserVisibleHint. That method records the current state, calls onFragmentLoad or
 * onFragmentLoadStop only on a real change, and forwards the change to visible child
 * BaseFragments. onFragmentLoad runs initData once per view lifetime, and onDestroyView resets
 * this. Login, user and toast helpers delegate to the host BaseActivity.
 */
package com.nordeno.qiguanredian.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

public abstract class BaseFragment extends RxFragment {


    /**
     * The last state dispatched. It suppresses repeated load or stop calls and gates the children
     * through the parent check.
     */
    private boolean isCurrentVisibleState = false;

    //数据是否已经初始化
    protected boolean isInitialed = false;

    private boolean isViewCreated;   //view是否创建好的标志

    public Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getContentView();
        // Binding happens before initView, so subclass fields are already set when initView runs.
        ButterKnife.bind(this, view);
        initView();//初始化view
        isViewCreated = true;
        if (getUserVisibleHint()) {
            //对于默认tab和 间隔checked，会调用setUserVisibleHint()
            //此时Fragment的View还没有初始化，在. initData()会报错。
            setUserVisibleHint(true);
        }

        return view;
    }

    /**
     * 提供contentView,是Fragment的视图
     *
     * @return
     */
    protected abstract View getContentView();

    /**
     * 初始化view
     */
    protected void initView() {
        mContext = getActivity();
    }

    protected void initData() {
    }

    public View inflatLayout(int layout) {
        // With a null parent, the root element's layout params are not applied until the view is
        // attached.
        return View.inflate(getActivity(), layout, null);
    }

    public BaseActivity getBaseActivity() {
        // The host activity must be a BaseActivity. isLogin tolerates a detached fragment, but
        // checkLogin, getUserBean and toast expect one to be attached.
        return (BaseActivity) getActivity();
    }

    public boolean isLogin() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) return baseActivity.isLogin();
        return false;
    }

    public void checkLogin(BaseActivity.CheckLoginCallBack checkLoginCallBack) {
        getBaseActivity().checkLogin(checkLoginCallBack);
    }

    public UserBean getUserBean() {
        return getBaseActivity().getUserBean();
    }

    public void toast(String msg) {
        getBaseActivity().toast(msg);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the fragment whose hint is true reacts, so cached off-screen pages in a pager stay
        // not visible on resume and pause.
        if (getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * 对于仅在ViewPager+Fragment使用的时候，可以不用关注这个方法
     * 当前Fragment是否处于可见状态标志，防止因ViewPager的缓存机制而导致回调函数的触发
     * 请注意，如果是非ViewPager+Fragment结构，请注意手动调用，setUserVisibleHint（）的值
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls made before the view exists are ignored here, and onCreateView replays them once
        // the view is ready.
        if (isViewCreated) {
            if (isVisibleToUser && !isCurrentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && isCurrentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // 重置初始化标志
        isInitialed = false;
    }

    //分化userVisibleHint方法
    private void dispatchUserVisibleHint(boolean isVisibleToUser) {
        Fragment parentFragment = getParentFragment();
        // 对于ChildFragment的情况
        if (parentFragment instanceof BaseFragment) {
            // A child is never marked visible while its BaseFragment parent is not visible.
            if (!((BaseFragment) parentFragment).isCurrentVisibleState) {
                Log.e("BaseFragment", "ParentFragment isCurrentVisibleState is [FALSE] ");
                return;
            }
        }

        //状态未变化，直接返回
        if (this.isCurrentVisibleState == isVisibleToUser) {
            return;
        }

        // 刷新本身状态
        this.isCurrentVisibleState = isVisibleToUser;
        if (isVisibleToUser) {
            onFragmentLoad();
        } else {
            onFragmentLoadStop();
        }
        // 刷新自己的 子Fragment 状态
        dispatchChildFragment(isVisibleToUser);
    }

    //分发子Fragment的UserVisibleHint事件。
    private void dispatchChildFragment(boolean isVisibleToUser) {
        //刷新 子Fragmentstate
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList.isEmpty()) {
            return;
        }
        // Children that are hidden or have a false hint are skipped, so only the shown child
        // follows the parent's state.
        for (Fragment child : fragmentList) {
            if (child instanceof BaseFragment) {
                //  UserVisibleHint = true， 并且不是被hidden的fragment ，即为显示状态。
                if (!child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseFragment) child).dispatchUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }

    /**
     * 可见状态刷新可见状态代码。
     */
    protected void onFragmentLoad() {
        // For example, the first visible dispatch runs initData, and hiding then showing again
        // only logs. After onDestroyView and a new view, initData runs again.
        if (!isInitialed) {
            isInitialed = true;
            initData();
        } else {
            Log.i("BaseFragment", "onFragmentLoad [isInitialed=true]");
        }
    }

    /**
     * 离开可见状态，删除状态代码。
     */
    protected void onFragmentLoadStop() {
    }

}
