package com.drabevia.sdk.mduisdk;

/**
 * 微信任务的新网页（任务页 jumpNewPage 打开，refresh=1：从微信回来后刷新）；
 * 界面与 AsoWebViewActivity 相同
 */
public class WechatTaskWebViewActivity extends AsoWebViewActivity {
}
