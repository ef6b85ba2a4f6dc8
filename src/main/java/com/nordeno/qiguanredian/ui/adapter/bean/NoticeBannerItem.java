package com.nordeno.qiguanredian.ui.adapter.bean;

/**
 * One line of the home notice banner.
 */
public class NoticeBannerItem {

    private String title;
    private String url;

    /**
     * Both values are fixed at construction; there are no setters.
     */
    public NoticeBannerItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
}
