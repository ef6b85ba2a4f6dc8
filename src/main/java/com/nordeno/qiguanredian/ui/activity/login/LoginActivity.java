/*
 * Login hub opened for a result by BaseActivity.checkLogin. It starts either the code page or the
 * password page for a result. Switching between those pages forwards the result, so it still comes
 * back here. When the chosen page finishes and a user is stored, this page also finishes with
 * RESULT_OK.
 */
package com.nordeno.qiguanredian.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordeno.qiguanredian.MyApplication;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.login.ResUserInfo;
import com.nordeno.qiguanredian.eventbus.LoginSuccessEvent;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录入口：验证码登录或密码登录
 * <p>
 * checkLogin 用 startActivityForResult 打开这里；选的登录页登录成功返回后，这里也带 RESULT_OK 结束，
 * BaseActivity 再按是否存有用户回调 loginSuccess / loginFailed
 */
public class LoginActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * This value differs from BaseActivity's login request code. super.onActivityResult runs
     * first, and the two checks cannot collide.
     */
    private static final int REQUEST_CODE_LOGIN = 0x2001;

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(View bodyView, Bundle savedInstanceState) {
        super.initView(bodyView, savedInstanceState);
        setBackText("");
        setTitle("登录");
        findViewById(R.id.btn_login_code).setOnClickListener(this);
        findViewById(R.id.btn_login_psw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on anything other than btn_login_code opens the password page.
        Class<?> cls = v.getId() == R.id.btn_login_code ? LoginCodeActivity.class : LoginPswActivity.class;
        startActivityForResult(new Intent(this, cls), REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. If the user backs out of a login page without logging in,
        // this page stays open for another try.
        if (requestCode == REQUEST_CODE_LOGIN && isLogin()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 登录成功：保存 token 和用户，发出 LoginSuccessEvent，带 RESULT_OK 关掉登录页
     */
    static void loginSuccess(Activity activity, ResUserInfo userInfo) {
        MyApplication application = (MyApplication) activity.getApplication();
        // The token and uid are stored before the user object. Both are stored before the event is
        // posted and the page finishes, so listeners and BaseActivity's isLogin check see the new
        // state.
        application.updateTokenAndUid(userInfo.token, userInfo.uid);
        application.setUser(userInfo.memberInfo);
        EventBus.getDefault().post(new LoginSuccessEvent());
        // The result goes to whoever receives this page's result. After switchLogin, that is still
        // LoginActivity.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /**
     * 验证码登录和密码登录互相切换：登录结果转给打开当前页的那一页
     */
    static void switchLogin(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // FLAG_ACTIVITY_FORWARD_RESULT passes the caller's pending result request to the new page.
        // Finishing the current page right after leaves only one login page on the stack, and its
        // RESULT_OK reaches LoginActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }
}
