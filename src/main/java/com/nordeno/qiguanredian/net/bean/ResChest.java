package com.nordeno.qiguanredian.net.bean;

/**
 * 开宝箱结果
 */
public class ResChest {

    /** 获得的金币 */
    public int gold;
}
