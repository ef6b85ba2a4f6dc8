// Stand-in for the JT (imeiadx) ad SDK, which no registry serves: an ad view. With a non-empty position id it holds the "AD"
// placeholder, is exposed once on screen and reports a click on it.
package cn.imeiadx.jsdk.jy.mob;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class JyAdView extends FrameLayout {

    private final AdStandIn ad = new AdStandIn();

    JyAdView(Context context, String posId, JyAdListener2 listener) {
        super(context);
        if (AdStandIn.isEmpty(posId)) {
            ad.post(() -> listener.onNoAD(AdStandIn.EMPTY_ID_MSG));
            return;
        }
        addView(ad.placeholder(context, listener::onADClicked, listener::onADExposure),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ad.post(listener::onADReceive);
    }

    public void destroy() {
        ad.destroy();
    }
}
