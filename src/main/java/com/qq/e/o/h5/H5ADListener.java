package com.qq.e.o.h5;

/**
 * Events of the H5 ad page. The error codes are 5 for a failed load and 6 for a failed show.
 */
public interface H5ADListener {
    /**
     * Whether the H5 ad page is ready; code tells why not.
     */
    void onInit(boolean state, int code);

    void onADLoaded();

    void onADPresent();

    void onADClosed();

    void onADClick();

    void onError(int code);

    /**
     * Called repeatedly during a countdown with the milliseconds left.
     */
    void onTick(long millisUntilFinished);
}
