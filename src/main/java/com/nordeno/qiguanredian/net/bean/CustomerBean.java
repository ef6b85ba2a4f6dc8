package com.nordeno.qiguanredian.net.bean;

/**
 * 客服信息
 */
public class CustomerBean {
}
