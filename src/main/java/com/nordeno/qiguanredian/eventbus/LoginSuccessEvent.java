package com.nordeno.qiguanredian.eventbus;

/**
 * 登录成功
 */
public class LoginSuccessEvent {
}
