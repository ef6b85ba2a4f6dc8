/*
 * Resets a password using a phone number and an SMS code. Both buttons share one onClick. The
 * phone is checked first for either button; the send button then asks LoginRepository.smsCode for
 * a code, and the other button checks the code and password and posts them to resetPassword. Each
 * request is tied to the activity through bindUntilEvent(DESTROY) and delivered on the main thread
 * by RxSchedulers.io_main, so the callbacks can touch views. The countdown on the send button
 * starts only after the server accepts the SMS request.
 */
package com.nordeno.qiguanredian.ui.activity.other;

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
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.view.CountDownButton;
import com.nordeno.qiguanredian.utils.ValidUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

/**
 * 忘记密码：手机号 + 短信验证码重设密码
 */
public class ForgetPswActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * These fields are assigned in initView and read in onClick and sendCode, so initView must
     * have run before any click arrives.
     */
    EditText editPhone;
    EditText editSms;
    EditText editPassword;
    CountDownButton btnSendCode;

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void initView(View bodyView, Bundle savedInstanceState) {
        super.initView(bodyView, savedInstanceState);
        setBackText("");
        setTitle("重置密码");
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editSms = (EditText) findViewById(R.id.edit_sms);
        editPassword = (EditText) findViewById(R.id.edit_password);
        btnSendCode = (CountDownButton) findViewById(R.id.btn_send_code);
        btnSendCode.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    /**
     * One handler serves both buttons. Because the phone check comes first, an invalid number
     * blocks both sending a code and resetting the password.
     */
    @Override
    public void onClick(View view) {
        String phone = editPhone.getText().toString().trim();
        if (!ValidUtils.isMobileNO(phone)) {
            toast("请输入正确的手机号!");
            return;
        }
        if (view.getId() == R.id.btn_send_code) {
            sendCode(phone);
            return;
        }
        String code = editSms.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast("验证码不能为空!");
            return;
        }
        // The password is trimmed before the length check, so spaces at either end neither count
        // nor get sent. For example, "  abc12 " becomes "abc12", which is five characters and is
        // rejected.
        String password = editPassword.getText().toString().trim();
        if (password.length() < 6) {
            toast("密码不可小于6位");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verify_code", code);
        params.put("password", password);
        // The reply is typed as ResUserInfo, but only success matters here: the page shows a toast
        // and finishes.
        HttpHelper.getInstance().get().create(LoginRepository.class).resetPassword(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<ResUserInfo>() {
                    @Override
                    protected void onSuccess(ResUserInfo data) {
                        toast("重置密码成功");
                        finish();
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        // The base HttpListener failure handling runs first, then the server's
                        // message is shown as it is.
                        super.onFail(code, msg);
                        toast(msg);
                    }
                });
    }

    private void sendCode(String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        HttpHelper.getInstance().get().create(LoginRepository.class).smsCode(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<ResEmpty>() {
                    @Override
                    protected void onSuccess(ResEmpty data) {
                        toast("发送成功");
                        // The countdown is 60000 ms, ticking every 1000 ms, which gives 60
                        // one-second steps. It starts only on success, so a failed request leaves
                        // the button ready to press again.
                        btnSendCode.onStart(60000L, 1000L);
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        toast(msg);
                    }
                });
    }
}
