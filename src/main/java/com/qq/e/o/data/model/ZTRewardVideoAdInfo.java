package com.qq.e.o.data.model;

/**
 * One reward video of the ZT ad server: its click url and its video.
 */
public class ZTRewardVideoAdInfo {
    // 点击地址
    private String curl;
    private Video video;

    public String getCurl() {
        return curl;
    }

    public Video getVideo() {
        return video;
    }

    public static class Video {
        // 视频地址，缓存后为本地文件
        private String video_url;

        /**
         * The remote url before caching and a local file path after, so callers must accept both.
         */
        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
