package com.nordeno.qiguanredian.bean;

/**
 * 没有数据的返回（只看状态）
 */
public class ResEmpty {
}
