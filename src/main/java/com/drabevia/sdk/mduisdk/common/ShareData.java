/*
 * Holds mini-program share parameters sent by the task page. In ShareUtils, shareToFriend reads
 * only the title from it.
 */
package com.drabevia.sdk.mduisdk.common;

/**
 * 任务页发起的微信分享（小程序）参数
 */
public class ShareData {

    /**
     * A mutable bean filled through setters. The strings stay null and jumpType stays 0 until they
     * are set.
     */
    public static class ShareParams {
        private String appId;
        private String title;
        private String description;
        private String enterPath;
        private String imageUrl;
        private String jumpUrl;
        private String qrCode;
        private String miniProgramId;
        private int jumpType;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnterPath(String enterPath) {
            this.enterPath = enterPath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }
    }
}
