package com.nordeno.qiguanredian.contant;

import com.nordeno.qiguanredian.net.service.HttpHelper;

/**
 * 常量：服务器上网页的地址都由服务器地址拼出
 */
public class Constants {

    /** 常见问题 */
    public static String CJPROBLEMURL = HttpHelper.getInstance().getBaseUrl() + "app/problem/index.html";

    /** 刮卡领现金 */
    public static String GUAGUAKAURL = HttpHelper.getInstance().getBaseUrl() + "app/guaguaka/index.html";

    /** 幸运大转盘 */
    public static String ZHUANPANURL = HttpHelper.getInstance().getBaseUrl() + "app/zhuanpan/index.html";

    /** 官方QQ群的key（加群用），上线前换成真实的key */
    public static final String QQQgrd = "YOUR_QQ_GROUP_KEY";
}
