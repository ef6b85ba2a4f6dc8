package com.nordeno.qiguanredian.event;

/**
 * 去种树
 */
public class PlatTreeEvent {
}
