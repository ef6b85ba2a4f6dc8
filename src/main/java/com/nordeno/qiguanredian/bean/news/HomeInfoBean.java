/*
 * Holds a news or video item that can be serialized whole. PicListBean also implements
 * Serializable, so an item keeps its picture list when serialized. isVideo tells the two kinds
 * apart only by whether videoLink is filled.
 */
package com.nordeno.qiguanredian.bean.news;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻 / 视频条目
 */
public class HomeInfoBean implements Serializable {

    /** 文章或视频id */
    public String contentId;

    /** 标题 */
    public String contentTitle;

    /** 副标题（分享描述） */
    public String contentSbTitle;

    /** 发布时间（毫秒时间戳） */
    public long createTime;

    /** 来源 */
    public String userName;

    /** 正文（html） */
    public String contentText;

    /** 视频地址，视频才有 */
    public String videoLink;

    /** 是否置顶，1 为置顶 */
    public int homeToped;

    /** 图片列表 */
    public List<PicListBean> picList;

    /** 封面 */
    private String thumb;

    /** 评论数 */
    private String commentCount;

    public String getThumb() {
        return thumb;
    }

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * 有视频地址的是视频
     */
    public boolean isVideo() {
        // Null or empty counts as an article; any non-empty link, even a single character, makes
        // the item a video.
        return videoLink != null && videoLink.length() > 0;
    }

    /**
     * Has to be Serializable too, or serializing an item with a non-empty picList fails.
     */
    public static class PicListBean implements Serializable {

        /** 图片地址 */
        public String contentPic;
    }
}
