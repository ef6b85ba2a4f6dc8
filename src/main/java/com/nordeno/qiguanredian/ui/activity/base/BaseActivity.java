/*
 * Base activity that fixes the order of screen setup and gives subclasses shortcuts to the user
 * state held by MyApplication. onCreate inflates the layout, binds views and then hands over to
 * initView and initData. checkLogin either answers at once or opens LoginActivity for a result. It
 * keeps one pending callback in a field, and onActivityResult consumes that callback.
 */
package com.nordeno.qiguanredian.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nordeno.qiguanredian.MyApplication;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.ui.activity.login.LoginActivity;
import com.nordeno.qiguanredian.utils.StatusBarUtils;
import com.nordeno.qiguanredian.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity基类
 * <p>
 * onCreate 里依次：setContentView(getContentLayout()) -> ButterKnife绑定 -> initView -> initData
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * checkLogin 打开登录页用的请求码
     */
    private static final int REQUEST_CODE_LOGIN = 0x1001;

    /**
     * 等待登录结果的回调，登录页返回后回调一次就清掉
     */
    private CheckLoginCallBack mCheckLoginCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        // The root is read after setContentView, so it is the first child of the content frame.
        // For a subclass that inflates more views in an overridden setContentView, those views
        // already sit under this root.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding must follow setContentView so the views exist. It must come before initView so
        // the bound fields are already set when subclasses use them.
        ButterKnife.bind(this);
        initView(root, savedInstanceState);
        initData();
    }

    /**
     * 页面布局id
     */
    public abstract int getContentLayout();

    /**
     * 初始化view，此时已完成ButterKnife绑定
     */
    protected abstract void initView(View root, Bundle savedInstanceState);

    /**
     * 初始化数据，在initView之后调用
     */
    protected void initData() {
    }

    public void toast(String msg) {
        ToastUtils.INSTANCE.show(msg);
    }

    public boolean isLogin() {
        return ((MyApplication) getApplication()).isLogin();
    }

    public UserBean getUserBean() {
        return ((MyApplication) getApplication()).getUserBean();
    }

    public void clearUser() {
        ((MyApplication) getApplication()).clearUser();
    }

    public void updateUser(UserBean user) {
        ((MyApplication) getApplication()).updateUser(user);
    }

    /**
     * 沉浸式状态栏：内容延伸到状态栏下，topView 加上状态栏高度的顶部留白
     */
    public void setStatusBarImmersive(View topView) {
        StatusBarUtils.immerse(this, true);
        if (topView != null) {
            // Looks up the system status bar height dimen by name. If the resource is missing,
            // resId is 0 and no height is added.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
            // The height is added to the view's current top padding instead of replacing it. With
            // 8px padding and a 63px bar, the result is 71px. A second call would give 134px.
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + statusBarHeight,
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    /**
     * 已登录（本地存有用户）直接回调成功；否则打开登录页，返回时按是否已存有用户回调
     */
    public void checkLogin(CheckLoginCallBack checkLoginCallBack) {
        if (isLogin()) {
            // When already logged in, the callback runs synchronously and nothing is stored.
            checkLoginCallBack.loginSuccess();
            return;
        }
        // Only one callback can wait at a time. A second checkLogin made before the login page
        // returns replaces the first, and the first is never called.
        mCheckLoginCallBack = checkLoginCallBack;
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code filters out results meant for other screens. The null check drops login
        // results when nothing is waiting.
        if (requestCode == REQUEST_CODE_LOGIN && mCheckLoginCallBack != null) {
            CheckLoginCallBack callBack = mCheckLoginCallBack;
            // The field is cleared before the callback runs, so a callback that calls checkLogin
            // again can store a new pending callback without it being wiped afterwards.
            mCheckLoginCallBack = null;
            // resultCode is ignored. The outcome depends only on isLogin(), so a user who backs
            // out after logging in still gets loginSuccess.
            if (isLogin()) {
                callBack.loginSuccess();
            } else {
                callBack.loginFailed();
            }
        }
    }

    public interface CheckLoginCallBack {
        void loginSuccess();

        void loginFailed();
    }
}
