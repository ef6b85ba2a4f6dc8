/*
 * Holds a column tab: its title, an enabled flag kept as text, and an id.
 */
package com.nordeno.qiguanredian.bean.news;

/**
 * 栏目
 */
public class HomeTabBean {

    /** 栏目名称 */
    private String title;

    /** 是否启用："是" / "否" */
    private String enabledName;

    /** 栏目id */
    private String columnId;

    public String getTitle() {
        return title;
    }

    /**
     * Returns the raw text, so callers compare it as a string rather than reading a boolean.
     */
    public String getEnabledName() {
        return enabledName;
    }

    public String getColumnId() {
        return columnId;
    }

    /**
     * The only setter; the other fields are set only when the object is parsed.
     */
    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
