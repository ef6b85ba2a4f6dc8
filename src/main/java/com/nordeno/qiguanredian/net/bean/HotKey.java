/*
 * Holds one hot search term; it is Serializable so it can be serialized whole.
 */
package com.nordeno.qiguanredian.net.bean;

import java.io.Serializable;

/**
 * 热搜词
 */
public class HotKey implements Serializable {

    private String term;

    public String getTerm() {
        return term;
    }
}
