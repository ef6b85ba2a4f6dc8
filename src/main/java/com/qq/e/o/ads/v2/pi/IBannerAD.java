package com.qq.e.o.ads.v2.pi;

/**
 * One network's banner. showAD puts the loaded banner into its container.
 */
public interface IBannerAD {
    /**
     * Only loads; the banner reaches its container when showAD is called.
     */
    void loadAD();

    void showAD();

    void destroy();
}
