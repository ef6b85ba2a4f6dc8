/*
 * Holds a notice list that is parsed directly from the response, with status and body at the top
 * level, so the caller must check status itself.
 */
package com.nordeno.qiguanredian.bean;

import java.util.List;

/**
 * 公告列表（接口直接返回，不带 BaseResultEntity 外壳）
 */
public class NoticeListBean {

    /**
     * Read by the caller in place of a shared wrapper's status, since this response carries its
     * own.
     */
    private int status;

    private List<BodyBean> body;

    public int getStatus() {
        return status;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /** 公告标题 */
        private String noticeTitle;

        /** 公告内容（html） */
        private String noticeContent;

        /** 发布时间（毫秒时间戳） */
        private Long createTime;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        /**
         * Boxed Long, so it is null when the field is missing rather than 0; unboxing it needs a
         * null check.
         */
        public Long getCreateTime() {
            return createTime;
        }
    }
}
