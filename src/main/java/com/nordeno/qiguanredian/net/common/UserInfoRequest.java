/*
 * Groups two profile-related fetches. Both share the same setup: repository from HttpHelper,
 * scheduler transformer, then the page lifecycle binding.
 */
package com.nordeno.qiguanredian.net.common;

import com.nordeno.qiguanredian.bean.login.ResUserBean;
import com.nordeno.qiguanredian.net.bean.ApprenticeBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * 用户信息相关请求
 */
public class UserInfoRequest {

    /**
     * 获取首页信息：余额、收益、签到情况和用户信息
     */
    public static void getUserInfoMore(RxAppCompatActivity activity, HttpListener<ResUserBean> listener) {
        // Goes to the listener as ResUserBean, which carries balances, sign-in state and the
        // profile in one response.
        HttpHelper.getInstance().get().create(LoginRepository.class)
                .getUserInfoMore()
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(listener);
    }

    /**
     * 获取我的徒弟列表
     */
    public static void getMyApprenticeList(RxAppCompatActivity activity,
                                           HttpListener<List<ApprenticeBean>> listener) {
        // The listener is typed to a List of ApprenticeBean, so the body is parsed straight into
        // that list.
        HttpHelper.getInstance().get().create(LoginRepository.class)
                .getMyApprenticeList()
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(listener);
    }
}
