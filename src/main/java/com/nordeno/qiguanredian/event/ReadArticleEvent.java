package com.nordeno.qiguanredian.event;

/**
 * 去读文章（切到首页）
 */
public class ReadArticleEvent {
}
