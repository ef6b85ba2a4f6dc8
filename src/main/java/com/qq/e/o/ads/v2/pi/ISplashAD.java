package com.qq.e.o.ads.v2.pi;

/**
 * A splash ad, or one network's delegate for it. It loads and shows from its constructor.
 */
public interface ISplashAD {
    /**
     * The only call a splash offers, since loading and showing start in its constructor.
     */
    void destroy();
}
