package com.nordeno.qiguanredian.bean.login;

import com.nordeno.qiguanredian.bean.user.UserBean;

/**
 * 登录、设置密码、重置密码的返回
 */
public class ResUserInfo {

    /** 登录凭证，之后每个请求放在请求头 token 里 */
    public String token;

    /** 用户id */
    public String uid;

    /** 用户信息 */
    public UserBean memberInfo;
}
