package com.qq.e.o.d.request;

/**
 * Crash report (101004), sent to the log server by HttpUtils.sendAdCrashReq.
 */
public class AdCrashReq {
}
