/*
 * Declares fixed string constants: a version label and a group of opaque SP_-prefixed key strings.
 * The shown code only declares them and never reads them.
 */
package com.qq.e.o;

public class HXADConstants {

    public final static String SDK_VER = "10.4.2.12";

    /**
     * Every field is a public static final String, so it is a compile-time constant inlined into
     * the classes that reference it; changing one means recompiling those callers.
     */
    public final static String SP_FILE_NAME = "YV92X2dkdF9jb25maWc=";
    public final static String SP_EFFECTIVE_TIME = "YV92X2VmZmVjdGl2ZV90aW1l";
    public final static String SP_ACTIVE_TIME = "YV92X2FjdGl2ZV90aW1l";
    public final static String SP_INIT_TIME = "YV92X2luaXRfdGltZQ==";
    public final static String SP_H5_URL = "YV92X2g1X3VybA==";
    public final static String SP_H5_VER = "YV92X2g1X3Zlcg==";
    public final static String SP_AD_TYPE = "YV92X2FwcF9uYW1lxxx";
    public final static String SP_SHOW_RULE = "YV92X3Nob3dfcnVsZQ==";
    public final static String SP_APP_ID = "YV92X2FwcF9pZA==";
    public final static String SP_APP_PKG = "YV92X2FwcF9wa2c=";
    public final static String SP_CP = "YV92X2Nw";
    public final static String SP_CH = "YV92X2No";
    public final static String SP_HX_MINI_GAME = "aHhfbWluaV9nYW1l";

    public final static String SP_HX_GAME_LIST = "aHhfZ2FtZV9saXN0";

}
