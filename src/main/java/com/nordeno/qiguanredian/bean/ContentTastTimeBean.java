/*
 * Holds a response made of a status code and a body whose mustTime is kept as a string, for
 * example "30". The fields have only getters, and nothing in this class sets them.
 */
package com.nordeno.qiguanredian.bean;

/**
 * 内容任务的必读时长（接口直接返回，不带 BaseResultEntity 外壳）：{"status": 1, "body": {"mustTime": "30"}}
 */
public class ContentTastTimeBean {

    private int status;

    /**
     * getBody returns null when the response had no body.
     */
    private BodyBean body;

    public int getStatus() {
        return status;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /** 必读时长 */
        private String mustTime;

        public String getMustTime() {
            return mustTime;
        }
    }
}
