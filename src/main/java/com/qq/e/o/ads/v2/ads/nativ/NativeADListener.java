package com.qq.e.o.ads.v2.ads.nativ;

import android.view.View;

import com.qq.e.o.ads.v2.error.AdError;

public interface NativeADListener {
    /**
     * The ad is loaded; adView is the view to show.
     */
    void onSuccess(int index, View adView);

    void onADPresent();

    void onADClicked();

    void onADClosed();

    void onFailed(int index, AdError adError);

    /**
     * The ad chosen for the slot is ready.
     */
    void onPreload();
}
