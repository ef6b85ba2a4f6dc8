/*
 * Holds an article or video detail together with its two share links and the collected flag.
 */
package com.nordeno.qiguanredian.bean.news;

/**
 * 文章 / 视频详情
 */
public class ResNewsDetailBean {

    /** 内容 */
    public HomeInfoBean content;

    /** 分享到微信好友的地址 */
    public String pyUrl;

    /** 分享到朋友圈的地址 */
    public String pyqUrl;

    /** 是否已收藏 */
    private boolean collect;

    /**
     * A missing field parses as false, so an item counts as not collected unless the server says
     * so.
     */
    public boolean isCollect() {
        return collect;
    }
}
