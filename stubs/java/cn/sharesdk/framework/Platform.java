// Stand-in for ShareSDK (Mob), which no registry serves: a share / sign-in platform. It is authorised once something
// authorises it (authorize() or a share) until its account is removed. share() keeps the share,
// for getLastShare(), and reports it complete to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Each platform object holds one authorised flag, one listener and its last share. Every action
 * succeeds at once, so the listener only ever gets onComplete with an empty result map, never
 * onError or onCancel as the real ShareSDK can give.
 */
public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private boolean authorized;
    private PlatformActionListener listener;
    private ShareParams lastShare;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        authorized = true;
        complete(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        authorized = true;
        lastShare = params;
        complete(ACTION_SHARE);
    }

    /** The last share handed to this platform, or null. */
    public ShareParams getLastShare() {
        return lastShare;
    }

    private void complete(int action) {
        PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, action, new HashMap<>()));
        }
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
