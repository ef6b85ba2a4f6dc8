/*
 * Fetches share info for the app by a type key and delivers it to the listener while the page is
 * alive.
 */
package com.nordeno.qiguanredian.net.common;

import com.nordeno.qiguanredian.net.bean.ShareAppBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 获取分享用的应用信息
 */
public class GetShareAppInfoList {

    public static void getShareAppInfoList(RxAppCompatActivity activity, String type,
                                           HttpListener<ShareAppBean> listener) {
        // type is passed to the repository call unchanged; this method does no null or empty
        // check.
        HttpHelper.getInstance().get().create(LoginRepository.class)
                .getAppInfoList(type)
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(listener);
    }
}
