package com.nordeno.qiguanredian.event;

/**
 * 去看视频（切到视频页）
 */
public class ReadVideoEvent {
}
