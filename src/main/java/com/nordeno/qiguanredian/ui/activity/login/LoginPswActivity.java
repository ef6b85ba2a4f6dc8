/*
 * Phone and password login screen. Its view fields and the two click handlers are wired by the
 * generated binding. onViewClicked handles back and login, and onchangeClicked opens the
 * forgot-password page or switches to code login. login validates the input, calls the same
 * LoginRepository.login as code login with a password parameter, and on success passes the reply
 * to LoginActivity.loginSuccess.
 */
package com.nordeno.qiguanredian.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.login.ResUserInfo;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.activity.other.ForgetPswActivity;
import com.nordeno.qiguanredian.utils.ValidUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

/**
 * 手机号 + 密码登录；控件和点击由 LoginPswActivity_ViewBinding 绑定
 */
public class LoginPswActivity extends BaseActivity {

    ImageView navBack;
    EditText editPhone;
    EditText editPassword;
    Button btnLogin;

    @Override
    public int getContentLayout() {
        return R.layout.activity_login_psw;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
    }

    /**
     * Only nav_back and btn_login are handled. Any other id does nothing.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    void onchangeClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pws:
                // The forgot-password page is started without asking for a result, so this page
                // stays under it and no login result flows through that page.
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.tv_change_login:
                // switchLogin finishes this page and forwards its result request to the code page.
                LoginActivity.switchLogin(this, LoginCodeActivity.class);
                break;
        }
    }

    private void login() {
        // The checks run in order: empty phone, phone format, empty password. The first failure
        // shows a toast and returns, and no request is sent.
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("手机号不能为空!");
            return;
        }
        if (!ValidUtils.isMobileNO(phone)) {
            toast("请输入正确的手机号!");
            return;
        }
        // The password is also trimmed, so " abc " is sent as "abc".
        String password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            toast("密码不能为空!");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // The request is disposed when the activity is destroyed, and its callbacks run on the
        // main thread.
        HttpHelper.getInstance().get().create(LoginRepository.class).login(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<ResUserInfo>() {
                    @Override
                    protected void onSuccess(ResUserInfo data) {
                        toast("登录成功");
                        // On success this page finishes with RESULT_OK and the session is stored
                        // through MyApplication.
                        LoginActivity.loginSuccess(LoginPswActivity.this, data);
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        toast(msg);
                    }
                });
    }
}
