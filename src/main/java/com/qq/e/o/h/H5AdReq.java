package com.qq.e.o.h;

/**
 * H5 ad page request (105002), sent by HttpUtils.sendAdH5Req.
 */
public class H5AdReq {
}
