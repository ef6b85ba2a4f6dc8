/*
 * Sends a profile change, using whatever keys the caller put in the map, and reports only the
 * status.
 */
package com.nordeno.qiguanredian.net.common;

import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;

/**
 * 修改用户信息（如昵称 memberName）
 */
public class UpDateUserInfoRequest {

    /**
     * params goes to the repository unchanged, so the caller decides which fields are sent, for
     * example one key memberName for a new nickname.
     */
    public static void upDateUserInfo(RxAppCompatActivity activity, HashMap<String, Object> params,
                                      HttpListener<ResEmpty> listener) {
        HttpHelper.getInstance().get().create(LoginRepository.class)
                .upDateUserInfo(params)
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(listener);
    }
}
