/*
 * Application subclass that publishes itself through static fields, then starts the UI, analytics,
 * Mob, image, ad and crash-reporting libraries in onCreate. User and token state lives in
 * SharedPreferencesUtils, so getUserBean, isLogin, setUser, updateUser and clearUser all read or
 * write the persisted data rather than fields. MultiDex is installed in attachBaseContext, which
 * runs before onCreate.
 */
package com.nordeno.qiguanredian;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.MobSDK;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.qq.e.o.HXADManager;
import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.ads.v2.delegate.tt.TTAdManagerHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xui.XUI;

import java.util.List;

public class MyApplication extends Application {
    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Both static references stay null until this point, so getInstance and getConstantContext
        // return null if called before onCreate.
        instance = this;

        mContext = this;

        XUI.init(this);

        initUmen();
        initMob();
        initNet();
        initFresco();
        new HXADManager(this);
        HXSdk.initSDK(this, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
        // Uses the TTAD app ID from AppConfig and the app_name string resource.
        TTAdManagerHolder.init(this, AppConfig.TTAD.APP_ID, getString(R.string.app_name));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);


    }

    private void initUmen() {
        UMConfigure.setLogEnabled(true);

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


    }

    public boolean initFresco() {

        Fresco.initialize(this);
        // Always returns false, whatever Fresco.initialize does.
        return false;
    }

    private void initNet() {

        String token = SharedPreferencesUtils.getInstance().getToken();
        UserBean user = SharedPreferencesUtils.getInstance().getUser();
        if (!TextUtils.isEmpty(token)) {
            if (user != null && !TextUtils.isEmpty(user.getId())) {
            }
        }
    }

    private void initMob() {
        MobSDK.init(this);
    }


    public UserBean getUserBean() {
        return SharedPreferencesUtils.getInstance().getUser();
    }

    public void setUser(UserBean user) {
        SharedPreferencesUtils.getInstance().setUser(user);
    }

    /**
     * The token is saved only when both token and uid are non-empty. The uid is checked but not
     * stored.
     */
    public void updateTokenAndUid(String token, String uid) {
        if (!TextUtils.isEmpty(token)) {
            if (!TextUtils.isEmpty(uid)) {
                SharedPreferencesUtils.getInstance().saveToken(token);
            }
        }
    }

    /**
     * Removes the token and the user, so isLogin returns false afterwards.
     */
    public void clearUser() {
        SharedPreferencesUtils.getInstance().clearToken();
        SharedPreferencesUtils.getInstance().clearUser();
    }


    public static Context getConstantContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are loadable by the time the
        // libraries are initialised.
        MultiDex.install(this);
    }


    private List<String> mAllPackageName;

    public void setAllPackageName(List<String> allPackageName) {
        mAllPackageName = allPackageName;
    }

    public List<String> getAllPackageName() {
        return mAllPackageName;
    }

    /**
     * Checks only for a stored user. A saved token on its own does not count as logged in.
     */
    public boolean isLogin(){
        return getUserBean()!=null;
    }

    public void updateUser(UserBean user){
        SharedPreferencesUtils.getInstance().setUser(user);
    }

    /**
     * Appends a fixed path to whatever base URL HttpHelper currently reports.
     */
    public String getInviteUrl(){
        return HttpHelper.getInstance().getBaseUrl()+"/static/download/index.html";
    }
}
