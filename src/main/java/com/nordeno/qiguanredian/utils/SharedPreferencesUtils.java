/*
 * Wraps one private SharedPreferences file that holds the login token, the user as JSON, switches
 * and payout fields, behind a lazily created singleton. Reads go through getString, which gives an
 * empty string for a missing key. Every write uses apply, so the in-memory value changes at once
 * and the disk write runs in the background. Most methods reach the file through
 * MyApplication.getConstantContext(), while the guide methods use the context passed in.
 */
package com.nordeno.qiguanredian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordeno.qiguanredian.MyApplication;
import com.nordeno.qiguanredian.bean.user.UserBean;

/**
 * 本地配置存储：登录token、用户信息、广告开关等
 */
public class SharedPreferencesUtils {

    private static final String SP_NAME = "qiguanredian_config";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_OPEN_OR_CLOSE = "OpenOrClose";
    private static final String KEY_AD_TYPE = "AdType";
    private static final String KEY_SHOW_GUIDE = "isShowGuide";
    private static final String KEY_PAY_NUMBER = "PayNumber";
    private static final String KEY_REAL_NAME = "RealName";
    private static final String KEY_COLUM_ID = "COLUMID";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object, and
     * the second null check inside the lock stops two threads that both saw null from making two
     * instances.
     */
    private static volatile SharedPreferencesUtils instance;

    private SharedPreferencesUtils() {
    }

    public static SharedPreferencesUtils getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtils();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getSp(Context context) {
        // Going through the application context means every caller opens the same file, whatever
        // context it holds.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences getSp() {
        return getSp(MyApplication.getConstantContext());
    }

    private String getString(String key) {
        return getSp().getString(key, "");
    }

    public void writeString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public void writeBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /*-------------------- 登录 --------------------*/

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void saveToken(String token) {
        writeString(KEY_TOKEN, token);
    }

    public void clearToken() {
        getSp().edit().remove(KEY_TOKEN).apply();
    }

    /**
     * 用户信息以JSON保存，未保存时返回null
     */
    public UserBean getUser() {
        // A missing key comes back as an empty string, which maps to null here rather than going
        // to the JSON parser.
        String json = getString(KEY_USER);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.getInstance().toBean(json, UserBean.class);
    }

    public void setUser(UserBean user) {
        // Passing null removes the stored user, so getUser then returns null.
        if (user == null) {
            clearUser();
            return;
        }
        writeString(KEY_USER, GsonUtils.getInstance().toString(user));
    }

    public void clearUser() {
        getSp().edit().remove(KEY_USER).apply();
    }

    /*-------------------- 开关 --------------------*/

    public String getOpenOrClose() {
        return getString(KEY_OPEN_OR_CLOSE);
    }

    public void saveOpenOrClose(String value) {
        writeString(KEY_OPEN_OR_CLOSE, value);
    }

    /**
     * 广告代码开关，"1"：穿山甲广告
     */
    public String getAdType() {
        return getString(KEY_AD_TYPE);
    }

    public void saveAdType(String adType) {
        writeString(KEY_AD_TYPE, adType);
    }

    /**
     * 已看过引导页的版本号，未看过时为空
     */
    public String isShowGuide(Context context) {
        // Returns the versionCode string recorded by setShowGuide, which a caller can compare with
        // SystemUtils.getVersionCode to see whether the guide for this version was seen.
        return getSp(context).getString(KEY_SHOW_GUIDE, "");
    }

    /**
     * 引导页看完后记下当前版本号
     */
    public void setShowGuide(Context context) {
        // Stores the current version code, or "0" when package info cannot be read.
        getSp(context).edit().putString(KEY_SHOW_GUIDE, SystemUtils.getVersionCode(context)).apply();
    }

    /*-------------------- 提现账号 --------------------*/

    public String getPayNumber(String key) {
        // Looks up whatever key the caller gives and falls back to an empty string; savePayNumber
        // stores under "PayNumber".
        return getString(key);
    }

    public void savePayNumber(String payNumber) {
        writeString(KEY_PAY_NUMBER, payNumber);
    }

    public String getRealName(String key) {
        return getString(key);
    }

    public void saveRealName(String realName) {
        writeString(KEY_REAL_NAME, realName);
    }

    /*-------------------- 栏目 --------------------*/

    public String getColumId(String key) {
        return getString(key);
    }

    public void saveColumId(String columId) {
        writeString(KEY_COLUM_ID, columId);
    }
}
