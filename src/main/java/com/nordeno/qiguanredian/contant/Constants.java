package com.nordeno.qiguanredian.contant;

import com.nordeno.qiguanredian.net.service.HttpHelper;

/**
 * 常量：服务器上网页的地址都由服务器地址拼出
 */
public class Constants {

    /** 常见问题 */
    public static String CJPROBLEMURL = HttpHelper.getInstance().getBaseUrl() + "h5/problem.html";

    /** 刮卡领现金 */
    public static String GUAGUAKAURL = HttpHelper.getInstance().getBaseUrl() + "h5/guaguaka.html";

    /** 幸运大转盘 */
    public static String ZHUANPANURL = HttpHelper.getInstance().getBaseUrl() + "h5/zhuanpan.html";

    /** 官方QQ群的key（加群用），上线前换成真实的key */
    public static final String QQQgrd = "YOUR_QQ_GROUP_KEY";
}
