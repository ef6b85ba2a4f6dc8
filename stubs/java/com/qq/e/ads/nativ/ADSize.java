// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: the requested size of a native express ad. The placeholder
// takes the width of its container, so the size is not kept.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int AUTO_HEIGHT = -2;

    public ADSize(int widthDp, int heightDp) {
    }
}
