/*
 * Holds one page of a paged response plus the total count across all pages.
 */
package com.nordeno.qiguanredian.net.service;

import java.util.List;

/**
 * 分页数据：{"totalRecord": int, "results": [T]}
 */
public class BasePageEntity<T> {

    /**
     * A caller can compare this with the rows loaded so far: with 25 in total and 20 loaded, more
     * pages remain.
     */
    private int totalRecord;

    private List<T> results;

    public int getTotalRecord() {
        return totalRecord;
    }

    public List<T> getResults() {
        return results;
    }
}
