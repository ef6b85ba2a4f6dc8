/*
 * Callbacks for a full-screen video: loaded, failed with an index and error, clicked, closed.
 */
package com.qq.e.o.game.interfaces;

import com.qq.e.o.ads.v2.error.AdError;

public interface HXADInterfaceFullscreen {
    void onSuccess();

    void onFailed(int index, AdError adError);

    void onClicked();

    void onADClosed();
}
