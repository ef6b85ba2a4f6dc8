package com.nordeno.qiguanredian.net.bean;

/**
 * 分享用的应用信息（整体存进本地）
 */
public class ShareAppBean {
}
