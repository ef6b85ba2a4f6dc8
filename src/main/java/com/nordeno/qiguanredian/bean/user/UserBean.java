/*
 * Holds the user profile. Setters exist only for avatar, nickname and mobile, so the other fields
 * change only when parsed again.
 */
package com.nordeno.qiguanredian.bean.user;

/**
 * 用户信息
 */
public class UserBean {

    /** 用户id */
    private String id;

    /** 头像 */
    private String avatar;

    /** 昵称 */
    private String nick_name;

    /** 手机号 */
    private String mobile;

    /** 登录密码（未设置时为空） */
    private String loginPassword;

    /** 邀请码 */
    private String inviteCode;

    /**
     * Read only; there is no setter, so the id comes from parsing alone.
     */
    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Lets the local profile be updated after an edit without a new request.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Null or empty when no password is set, which callers can test to decide whether one must be
     * set.
     */
    public String getLoginPassword() {
        return loginPassword;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
