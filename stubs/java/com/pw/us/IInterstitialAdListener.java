// Stand-in for the PLB (WinLib) ad SDK, which no registry serves: the interstitial callbacks.
package com.pw.us;

public interface IInterstitialAdListener {
    void onDownloadStarted(String url);

    void onDownloadFinished(String pkname, String appName);

    void onInstalled(String pkname, String appName);

    void onError(String message);

    void onLoaded(Setting setting);

    void onShowed();

    void onClicked();

    void onClosed();
}
