/*
 * Supplies the shared Retrofit instance used by every request class. One OkHttpClient, built once
 * with a token interceptor, backs each Retrofit that get() builds. get() reads the server address
 * on every call and rebuilds Retrofit only when the address changes. The interceptor reads the
 * saved token on every request, so a new login takes effect without a rebuild.
 */
package com.nordeno.qiguanredian.net.service;

import android.text.TextUtils;

import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：单例，get() 给出带 Gson 解析和 RxJava2 适配的 Retrofit。
 * 服务器地址是一个设置（系统属性 qiguanredian.baseUrl），默认指向本机。
 */
public class HttpHelper {

    /** 服务器地址的设置项 */
    public static final String BASE_URL_KEY = "qiguanredian.baseUrl";

    /** 默认服务器地址：本机 */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static volatile HttpHelper sInstance;

    /**
     * Built once and kept across Retrofit rebuilds, so the interceptor and connection pool are
     * shared.
     */
    private final OkHttpClient mClient;

    /**
     * Guarded by the synchronized get(); it is replaced whenever the address changes.
     */
    private Retrofit mRetrofit;

    /**
     * Private, so getInstance is the only way to get the helper.
     */
    private HttpHelper() {
        mClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    public static HttpHelper getInstance() {
        // Double-checked locking: the outer check avoids the lock after creation, the inner one
        // stops a second instance.
        if (sInstance == null) {
            synchronized (HttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new HttpHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 服务器地址，每次都重新读取设置，总是以 '/' 结尾
     */
    public String getBaseUrl() {
        // Read each time, so changing the system property at runtime moves later requests to the
        // new server.
        String url = System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL);
        // Retrofit needs a base URL ending in '/', so one is added when it is missing: a value
        // ending "8080" becomes "8080/".
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 地址变了就重建 Retrofit
     */
    public synchronized Retrofit get() {
        // synchronized, so two threads seeing a changed address do not both build and swap
        // instances.
        String baseUrl = getBaseUrl();
        // Compares with the address of the current instance; when they match, the cached instance
        // is returned without a rebuild.
        if (mRetrofit == null || !baseUrl.equals(mRetrofit.baseUrl().toString())) {
            // Uses the shared client, so the token header stays in place after a rebuild.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * 每个请求都带上保存的 token（请求头 token），服务器靠它认出用户
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read per request, not cached, so a token saved after login or cleared on logout
            // applies to the very next call.
            String token = SharedPreferencesUtils.getInstance().getToken();
            // With a null or empty token the request goes out unchanged, with no token header.
            if (!TextUtils.isEmpty(token)) {
                // header() replaces any existing token header instead of adding a second one.
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
