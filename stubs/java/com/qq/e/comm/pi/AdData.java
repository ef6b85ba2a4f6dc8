// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: what a native express view shows.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
