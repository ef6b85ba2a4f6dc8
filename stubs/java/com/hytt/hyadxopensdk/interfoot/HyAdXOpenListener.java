// Stand-in for the HyAdX ad SDK, which no registry serves: the callbacks of an image or rewarded video ad.
package com.hytt.hyadxopensdk.interfoot;

import android.view.View;

public interface HyAdXOpenListener {
    void onAdFailed(int code, String msg);

    void onAdFill(int code, String msg, View view);

    void onAdClick(int code, String msg);

    void onAdShow(int code, String msg);

    void onAdClose(int code, String msg);

    void onVideoPlayStart(int code, String msg);

    void onVideoPlayEnd(int code, String msg);

    void onVideoDownloadSuccess(int code, String msg);

    void onVideoDownloadFailed(int code, String msg);
}
