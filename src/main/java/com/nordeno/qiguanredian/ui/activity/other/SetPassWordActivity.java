/*
 * Lets the user set a password. When the button is pressed, two text fields are read, checked
 * locally and sent as a map to the setPassword call of LoginRepository.
 * SetPassWordActivity_ViewBinding wires the fields and the click handler, so onViewClicked depends
 * on that binding having run. On success the returned member info replaces the stored user and the
 * screen closes; on failure or a network error a toast is shown and the screen stays open.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.login.ResUserInfo;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

public class SetPassWordActivity extends BaseTitleActivity {

    /**
     * The view binding fills this from the view with id edit_phone, and onViewClicked reads it
     * trimmed.
     */
    EditText editPassword;
    EditText editPasswordAgain;
    Button btnLogin;

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        setBackText("");
        setTitle("设置密码");
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_set_pass_word;
    }


    /**
     * Called through the debounced button listener. The checks run in this order and stop at the
     * first failure: empty first entry, empty second entry, then fewer than six characters in the
     * second entry. For example, "12345" in the second field shows a toast and sends nothing.
     */
    public void onViewClicked(View view) {
        String psw = editPassword.getText().toString().trim();
        String pswAgen = editPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            toast("输入密码");
            return;
        }
        if (TextUtils.isEmpty(pswAgen)) {
            toast("再次输入密码");
            return;
        }
        if (pswAgen.length() < 6) {
            toast("密码不可小于6位");
            return;
        }

        // Both trimmed values are sent under these keys exactly as spelled, so renaming a key
        // changes the request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("password", psw);
        params.put("confirPassWord", pswAgen);
        // Binding until DESTROY disposes the request if the activity is destroyed first, so none
        // of the callbacks below toast or finish a destroyed activity.
        HttpHelper.getInstance()
                .get()
                .create(LoginRepository.class)
                .setPassword(params)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))

                .compose(RxSchedulers.<ResUserInfo>io_main())
                .subscribe(new HttpListener<ResUserInfo>() {


                    @Override
                    protected void onSuccess(ResUserInfo resUserInfo) {
                        toast("设置密码成功");
                        // The stored user now has a password, so the settings row opens the reset screen.
                        updateUser(resUserInfo.memberInfo);
                        finish();

                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        // The superclass handler runs first, then the server's message is shown
                        // unchanged.
                        super.onFail(code, msg);
                        toast(msg);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("网络请求失败");


                    }

                });
    }
}
