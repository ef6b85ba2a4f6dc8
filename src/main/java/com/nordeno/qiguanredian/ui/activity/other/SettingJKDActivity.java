/*
 * Drives the personal settings screen: initData fills the avatar, nickname, ID, bound phone and
 * version labels from the stored user and the installed app, and one click handler routes each row
 * to another screen, a dialog or a network call. Binding a phone starts in doShowAddPhoneNumber,
 * which requests an SMS code and, on confirm, hands the collected fields to bindPhoneNumber; that
 * call writes the new number into the user field filled by initData and passes it to updateUser.
 * The update check compares the server version code with the installed one and, when newer,
 * download fetches the package behind a progress dialog and opens an install intent.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.net.bean.VersionBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.utils.DownloadUtil;
import com.nordeno.qiguanredian.utils.FileProviderUtils;
import com.nordeno.qiguanredian.utils.SystemUtils;
import com.nordeno.qiguanredian.utils.ValidUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SettingJKDActivity extends BaseTitleActivity {
    @BindView(R.id.image_setting_user_header)
    SimpleDraweeView image_setting_user_header;

    @BindView(R.id.tv_setting_user_nick)
    TextView tv_setting_user_nick;
    @BindView(R.id.tv_setting_user_code)
    TextView tv_setting_user_code;
    @BindView(R.id.tv_setting_mobile_text)
    TextView tv_setting_mobile_text;
    @BindView(R.id.tv_setting_clear_chache_sub)
    TextView tv_setting_clear_chache_sub;
    @BindView(R.id.tv_check_app_update_sub)
    TextView tv_check_app_update_sub;


    private float mCurBalance;
    /**
     * Loaded in initData and reused by bindPhoneNumber, which sets its mobile and passes it to
     * updateUser, so a successful bind expects this to be non-null.
     */
    private UserBean user;

    @Override
    protected void initView(View bodyView, Bundle savedInstanceState) {
        super.initView(bodyView, savedInstanceState);
        setBackText("");
        setTitle("个人设置");
    }

    @Override
    protected void initData() {
        super.initData();
        user = getUserBean();
        // With no stored user, the profile labels keep whatever the layout defines.
        if (user != null) {
            image_setting_user_header.setImageURI(user.getAvatar());
            tv_setting_user_nick.setText(user.getNick_name());
            tv_setting_user_code.setText("ID："+user.getId());
            String phoneNumber = user.getMobile();
            // Both a null and an empty mobile fall through to the not-bound text.
            if (!TextUtils.isEmpty(phoneNumber)) {
                tv_setting_mobile_text.setText(phoneNumber);
            } else {
                tv_setting_mobile_text.setText("暂未绑定");
            }
        }

        // The label prefixes the version name with V; a version name of 1.2.0 shows as
        // 当前版本：V1.2.0.
        String version = SystemUtils.getVersionName(this);
        tv_check_app_update_sub.setText("当前版本：V"+version);

    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_setting_jkd;
    }

    /**
     * Every id listed here is routed to this method and switched on by id.
     */
    @OnClick({R.id.ll_setting_user_info_layout, R.id.ll_bindPhone, R.id.ll_setting_privacy_protocol_layout, R.id.ll_setting_conceal_policy_layout, R.id.ll_setting_about_us_layout, R.id.ll_setting_clear_cache_layout, R.id.ll_setting_check_update_layout,R.id.tv_zhuxiao})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_user_info_layout:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_bindPhone:
                doShowAddPhoneNumber();
                break;
            case R.id.ll_setting_check_update_layout:
                checkVersion();
                break;
            case R.id.ll_setting_privacy_protocol_layout:
                // The two protocol rows open the same UserProtocolActivity and differ only in the
                // integer and title passed through to it.
                UserProtocolActivity.toActivity(this, 4,"注册协议");
                break;
            case R.id.ll_setting_conceal_policy_layout:
                UserProtocolActivity.toActivity(this, 3,"隐私政策");
                break;
            case R.id.ll_setting_about_us_layout:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_setting_clear_cache_layout:
                // Clearing waits for confirmation; the cancel button has a null listener, so it
                // only closes the dialog.
                new AlertDialog.Builder(this).setMessage("是否清理缓存？")
                        .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming deletes the app's cache files, then resets the label to "0.0".
                        SystemUtils.clearCache(SettingJKDActivity.this);
                        tv_setting_clear_chache_sub.setText("0.0");
                        toast("清理完毕！");
                    }
                }).show();
                break;
            case R.id.tv_zhuxiao:
                logout(this);
                break;
        }
    }

    /**
     * 退出登录：个人设置页和完善信息页（SettingActivity）都走这里
     */
    static void logout(BaseTitleActivity activity) {
        // Steps run in order: revoke any WeChat authorization, post a plain String event on the
        // default EventBus for any String subscribers, clear the stored user, then finish the
        // given activity, so the user is already gone when the screen closes.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME); // 根据名字获取平台对象
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);// 移除授权状态和本地缓存，下次授权会重新授权
        }
        EventBus.getDefault().post("注销登录");
        activity.clearUser();
        activity.finish();
    }


    private void doShowAddPhoneNumber() {

        // Shared by every confirm click: each valid confirm overwrites the phone and verify_code
        // keys before sending, so a retry after a failed bind sends the latest input.
        final HashMap<String, Object> paramsMap = new HashMap<>();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建对话框
        builder.setTitle("绑定手机号");
        View mainView = View.inflate(this, R.layout.dialog_bind_phone_number, null);
        final EditText mEtPhone = (EditText) mainView.findViewById(R.id.et_phone);
        final EditText mEtPhoneCode = (EditText) mainView.findViewById(R.id.et_phone_number_code);
        final TextView tvSendCode = (TextView) mainView.findViewById(R.id.tv_send_proof);

        // The phone is validated before any request; success disables the send button to avoid a
        // second code, and failure enables it again for a retry.
        tvSendCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String phone = mEtPhone.getText().toString().trim();
                if (!ValidUtils.isMobileNO(phone)) {
                    toast("请输入正确的手机号!");
                    return;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("phone", phone);
                HttpHelper.getInstance().get().create(LoginRepository.class).smsCode(map)
                        .compose(RxSchedulers.io_main())
                        .compose(SettingJKDActivity.this.<ResEmpty>bindToLifecycle())
                        .subscribe(new HttpListener<ResEmpty>() {
                            @Override
                            protected void onSuccess(ResEmpty data) {
                                toast("发送成功");
                                tvSendCode.setEnabled(false);
                                mEtPhoneCode.requestFocus();
                            }

                            @Override
                            protected void onFail(String errorCode, String errorMsg) {
                                super.onFail(errorCode, errorMsg);
                                tvSendCode.setEnabled(true);
                                toast("发送失败");
                            }
                        });
            }
        });
        builder.setView(mainView);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // A null listener here and a direct listener on the button in onShow keep the dialog open
        // after a click; a builder listener would close it even when validation fails.
        builder.setPositiveButton("确定", null);
        final AlertDialog alertDialog = builder.create();
        // The positive button only exists once the dialog is shown, which is why its handler is
        // attached inside onShow rather than before show.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String phone = mEtPhone.getText().toString().trim();
                        if (!ValidUtils.isMobileNO(phone)) {
                            toast("请输入正确的手机号!");
                            return;
                        }
                        String code = mEtPhoneCode.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            toast("验证码不能为空!");
                            return;
                        }
                        paramsMap.put("phone", phone);
                        paramsMap.put("verify_code", code);
                        // The dialog is passed along so it closes only after the server accepts
                        // the bind.
                        bindPhoneNumber(paramsMap, alertDialog);
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Runs the request on an IO thread, delivers results on the main thread, and ties the
     * subscription to the activity lifecycle so callbacks stop once the screen is torn down.
     */
    private void bindPhoneNumber(final HashMap<String, Object> paramsMap, final AlertDialog alertDialog) {
        HttpHelper.getInstance().get().create(LoginRepository.class)
                .bindPhoneNumber(paramsMap)
                .compose(RxSchedulers.io_main())
                .compose(SettingJKDActivity.this.<ResEmpty>bindToLifecycle())
                .subscribe(new HttpListener<ResEmpty>() {
                    @Override
                    protected void onSuccess(ResEmpty data) {
                        toast("绑定成功");
                        alertDialog.dismiss();
                        // Shows and stores the number that was submitted rather than one fetched
                        // back from the server.
                        tv_setting_mobile_text.setText(paramsMap.get("phone").toString());
                        user.setMobile(paramsMap.get("phone").toString());
                        updateUser(user);
                    }

                    @Override
                    protected void onFail(String errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        // On failure the dialog stays open, so the user can correct the code and
                        // confirm again.
                        toast("绑定失败");
                    }
                });
    }


    private void checkVersion() {
        HttpHelper.getInstance().get().create(LoginRepository.class)
                .checkUpVersion()
                .compose(RxSchedulers.io_main())
                .compose(SettingJKDActivity.this.bindToLifecycle())
                .subscribe(new HttpListener<VersionBean>() {
                    @Override
                    protected void onSuccess(VersionBean data) {
                        // The server's integer version is compared with the installed version code
                        // parsed from a string; server 12 against installed "11" opens the update
                        // dialog, while 11 or lower reports already up to date.
                        if (data.getVersion() > Integer.parseInt(SystemUtils.getVersionCode(SettingJKDActivity.this))) {
                            final String url = data.getUrl();
                            // Not cancelable, so back cannot dismiss it and the update button is
                            // its only action.
                            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(SettingJKDActivity.this, android.app.AlertDialog.THEME_HOLO_LIGHT)
                                    .setTitle("版本更新内容")
                                    .setCancelable(false)
                                    .setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            download(url);
                                        }
                                    })
                                    .create();
                            dialog.show();
                        } else {
                            toast("已是最新版本");
                        }
                    }

                    @Override
                    protected void onFail(String errorCode, String errorMsg) {
                        // Failures get only the base listener's handling; no message of this
                        // screen is shown.
                        super.onFail(errorCode, errorMsg);
                    }
                });
    }




    /**
     * The progress dialog runs from 0 to 100 and onDownloading writes values straight into it, so
     * the listener's progress is taken as a percentage; the file is saved under a fixed apk name
     * in a download folder.
     */
    private void download(String url) {
        final ProgressDialog dialog = new ProgressDialog(SettingJKDActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(false);//点击外部不消失
        dialog.setCancelable(true);
        dialog.setTitle("正在下载中");
        dialog.setMessage("请稍后...");
        dialog.setProgress(0);
        dialog.setMax(100);
        dialog.show();
        DownloadUtil.get().download(
                SettingJKDActivity.this, url, "/download/", "启观热点.apk", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // Success and failure post their work through runOnUiThread so the toast,
                        // dialog and intent changes run on the main thread whichever thread the
                        // callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettingJKDActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                // Installation is attempted only when external storage is mounted;
                                // otherwise the success toast is all that happens.
                                if (Environment.getExternalStorageState()
                                        .equals(Environment.MEDIA_MOUNTED)) {

                                    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/download/" + "/download/" + "启观热点.apk");

                                    // FileProviderUtils sets the file URI and APK MIME type on the
                                    // intent; if starting it throws, the activity stays open and
                                    // only a warning is logged, while a successful start closes
                                    // this screen.
                                    try {
                                        // 创建新的Intent  
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // 设置Intent的data和Type属性。 
                                        FileProviderUtils.setIntentDataAndType(SettingJKDActivity.this,
                                                intent,
                                                "application/vnd.android.package-archive",
                                                file, false);
                                        // 开始安装  
                                        startActivity(intent);
                                        // 关闭当前页面  
                                        finish();
                                    } catch (Exception e) {
                                        Log.w("info", "无打开方式");
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloading(final int progress) {
                        dialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed so the screen is usable again; a new
                                // attempt has to start from the update check.
                                Toast.makeText(SettingJKDActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }


}
