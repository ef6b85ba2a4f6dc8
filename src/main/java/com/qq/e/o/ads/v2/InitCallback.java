package com.qq.e.o.ads.v2;

/**
 * Told once HXSdk's config request has ended, whether it succeeded or failed.
 */
public interface InitCallback {
    /**
     * Called on success and on failure alike. HXADConfig.INIT_STATE tells which.
     */
    void initComplete();
}
