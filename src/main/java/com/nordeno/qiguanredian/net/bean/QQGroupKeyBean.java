package com.nordeno.qiguanredian.net.bean;

/**
 * QQ群的key
 */
public class QQGroupKeyBean {
}
