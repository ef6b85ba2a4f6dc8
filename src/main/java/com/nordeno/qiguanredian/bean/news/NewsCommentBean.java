/*
 * Holds one comment row for a multi-type list adapter. The like state is kept as a string flag.
 * isLiked reads that flag, and setIsLike with setPraiseNum let a row change locally after a like
 * toggles. Every instance reports the same item type.
 */
package com.nordeno.qiguanredian.bean.news;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 评论
 */
public class NewsCommentBean implements MultiItemEntity {

    /** 评论列表（CommentAdapter）里评论行的类型 */
    public static final int TYPE_COMMENT = 1;

    /** 评论id */
    private long id;

    /** 评论人头像 */
    private String userIcon;

    /** 评论人昵称 */
    private String userName;

    /** 评论时间（毫秒时间戳） */
    private long createDate;

    /** 点赞数 */
    private int praiseNum;

    /** 评论内容 */
    private String content;

    /** 是否已点赞："1" 已点赞，"0" 未点赞 */
    private String isLike;

    public long getId() {
        return id;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Lets the row show a new count without reloading, for example 5 becomes 6 after a like.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getContent() {
        return content;
    }

    public String getIsLike() {
        return isLike;
    }

    /**
     * Should stay in step with praiseNum when toggled, since isLiked reads only this field.
     */
    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    /**
     * 与列表显示一致：空和 "0" 以外都算已点赞
     */
    public boolean isLiked() {
        // For example "1" and "2" give true, while "0", "" and null give false.
        return !TextUtils.isEmpty(isLike) && !TextUtils.equals("0", isLike);
    }

    @Override
    public int getItemType() {
        // Always the same constant, so the adapter treats every item as a comment row.
        return TYPE_COMMENT;
    }
}
