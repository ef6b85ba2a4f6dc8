package com.nordeno.qiguanredian.event;

/**
 * 种树收获后看激励视频
 */
public class PlatTreeGainEvent {
}
