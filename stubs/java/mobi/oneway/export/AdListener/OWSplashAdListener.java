// Stand-in for the OneWay ad SDK, which no registry serves: the splash callbacks.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

public interface OWSplashAdListener {
    void onAdShow();

    void onAdClick();

    void onAdError(OnewaySdkError error, String message);

    void onAdFinish();
}
