// Stand-in for the PLB (WinLib) ad SDK, which no registry serves: the splash callbacks.
package com.pw.us;

import android.view.View;

public interface ISplashAdListener {
    void onDownloadStarted(String url);

    void onDownloadFinished(String pkname, String appName);

    void onInstalled(String pkname, String appName);

    void onError(String message);

    void onLoaded(View adView, Setting setting);

    void onShowed();

    void onClicked();

    void onTimeOver();

    void onSkip();
}
