// Stand-in for the JT (imeiadx) ad SDK, which no registry serves: the ad view factory. The view is sized by its caller's layout
// params, so the width and height are not kept.
package cn.imeiadx.jsdk.jy.mob;

import android.app.Activity;

public class JyAd {

    public static JyAdView initNormalAdView(Activity activity, String posId, int width, int height,
                                            JyAdListener2 listener) {
        return new JyAdView(activity, posId, listener);
    }
}
