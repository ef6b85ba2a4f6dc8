package com.nordeno.qiguanredian;

import com.nordeno.qiguanredian.bean.login.ResUserBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.BaseResultEntity;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.stub.server.BackendServer;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What every job test shares: the backend stand-in on a loopback port, the app's base-URL setting
 * pointed at it, and RxJava's io and main schedulers run in place, so that a request made through
 * the app's own HttpHelper has its answer when the call returns.
 */
public final class AppTestSupport {

    private static BackendServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in once per test JVM (sandbox) and points the app at it. Call it in @Before. */
    public static BackendServer backend() {
        // Started only on the first call; later calls reuse the same server.
        if (server == null) {
            server = BackendServer.start(0);
        }
        // The property and scheduler hooks are set on every call, not just the first, so a test
        // that reset RxJavaPlugins gets them back.
        System.setProperty(HttpHelper.BASE_URL_KEY, server.baseUrl());
        // trampoline runs work on the calling thread, so a request has finished by the time the
        // call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The init handler covers the main scheduler made when AndroidSchedulers loads. The other
        // covers each mainThread() call after that.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        return server;
    }

    /** A user who has logged in before: the token and the user are stored as a login stores them. */
    public static String signIn(String phone, long coins) {
        // seedUser creates the user with that phone and coin balance on the server and returns its
        // token.
        String token = backend().seedUser(phone, coins);
        SharedPreferencesUtils.getInstance().saveToken(token);
        // The stored user is the one the server returns for that token, as after a real login.
        // blockingFirst returns at once because io runs in place.
        BaseResultEntity<ResUserBean> home = HttpHelper.getInstance().get().create(LoginRepository.class)
                .getUserInfoMore().blockingFirst();
        SharedPreferencesUtils.getInstance().setUser(home.getBody().memberInfo);
        return token;
    }
}
