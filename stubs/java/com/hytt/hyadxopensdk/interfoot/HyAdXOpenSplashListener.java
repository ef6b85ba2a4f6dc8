// Stand-in for the HyAdX ad SDK, which no registry serves: the splash callbacks.
package com.hytt.hyadxopensdk.interfoot;

import android.view.View;

public interface HyAdXOpenSplashListener {
    void onAdClick(int code, String msg);

    void onAdFailed(int code, String msg);

    void onAdFill(int code, String msg, View view);

    void onAdShow(int code, String msg);

    void onAdSkip(int code, String msg);

    void onAdTimeOver(int code, String msg);
}
