package com.qq.e.o.ads.v2.ads.banner;

import com.qq.e.o.ads.v2.error.AdError;

/**
 * The index is the position of the network in the server's list for this slot.
 */
public interface BannerADListener {
    void onSuccess(int index);

    void onADPresent();

    void onADClicked();

    void onADClosed();

    void onFailed(int index, AdError adError);
}
