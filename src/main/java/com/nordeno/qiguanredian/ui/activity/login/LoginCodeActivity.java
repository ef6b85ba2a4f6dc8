/*
 * Phone and SMS-code login screen. It looks up its views by hand in initView and sends every click
 * through onClick. Both sendCode and login check the phone first. They then call LoginRepository
 * through HttpHelper, tie the request to the activity lifecycle and deliver results on the main
 * thread through HttpListener. A successful login is passed to LoginActivity.loginSuccess.
 */
package com.nordeno.qiguanredian.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.login.ResUserInfo;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.view.CountDownButton;
import com.nordeno.qiguanredian.utils.ValidUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

/**
 * 手机号 + 短信验证码登录（没有账号的手机号登录即注册）
 */
public class LoginCodeActivity extends BaseActivity implements View.OnClickListener {

    EditText editPhone;
    EditText editSms;
    CountDownButton btnSendCode;

    @Override
    public int getContentLayout() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // The fields are set with findViewById here instead of by ButterKnife.
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editSms = (EditText) findViewById(R.id.edit_sms);
        btnSendCode = (CountDownButton) findViewById(R.id.btn_send_code);
        btnSendCode.setOnClickListener(this);
        findViewById(R.id.nav_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_change_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from ids that are not listed are ignored.
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.btn_send_code:
                sendCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_change_login:
                LoginActivity.switchLogin(this, LoginPswActivity.class);
                break;
        }
    }

    /**
     * 手机号为空或不对时提示并返回 null
     */
    private String getPhone() {
        // The input is trimmed, so a phone number typed with spaces around it still passes the
        // empty check and the format check.
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("手机号不能为空!");
            return null;
        }
        if (!ValidUtils.isMobileNO(phone)) {
            toast("请输入正确的手机号!");
            return null;
        }
        return phone;
    }

    private void sendCode() {
        // A null phone means a toast has already been shown, so the method just returns.
        String phone = getPhone();
        if (phone == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no
        // callback reaches views that are gone. io_main then moves the work off the main thread
        // and brings the callbacks back to it.
        HttpHelper.getInstance().get().create(LoginRepository.class).smsCode(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<ResEmpty>() {
                    @Override
                    protected void onSuccess(ResEmpty data) {
                        toast("发送成功");
                        // 发送成功后60秒内不能再发
                        btnSendCode.onStart(60000L, 1000L);
                        // Moves focus to the code box so the user can type the code that was just
                        // sent.
                        editSms.requestFocus();
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        // The super call keeps the log line. The toast shows the server message,
                        // or for network and parse errors the exception message, with code "-1".
                        super.onFail(code, msg);
                        toast(msg);
                    }
                });
    }

    private void login() {
        String phone = getPhone();
        if (phone == null) {
            return;
        }
        // The code is only checked for being non-empty. Its length and format are left for the
        // server to judge.
        String code = editSms.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast("验证码不能为空!");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The server tells this apart from password login by the verify_code key. The password
        // page calls the same login method with a password key.
        params.put("verify_code", code);
        HttpHelper.getInstance().get().create(LoginRepository.class).login(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<ResUserInfo>() {
                    @Override
                    protected void onSuccess(ResUserInfo data) {
                        toast("登录成功");
                        // loginSuccess stores the user, posts the event and finishes this page
                        // with RESULT_OK.
                        LoginActivity.loginSuccess(LoginCodeActivity.this, data);
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        toast(msg);
                    }
                });
    }
}
