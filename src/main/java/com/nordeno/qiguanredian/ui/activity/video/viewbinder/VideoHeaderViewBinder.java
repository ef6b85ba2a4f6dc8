/*
 * Binds the header row of the video detail list. It fills the title, time and source from the
 * item's content, wires the WeChat and Moments share icons, and loads one ad into the top frame. A
 * stored ad type picks the ad path: loadTTAd fetches an express ad, and bind inserts it once it
 * renders. Any other ad type goes to loadHXAd, which hands the frame to a NativeAD.
 */
package com.nordeno.qiguanredian.ui.activity.video.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.AppConfig;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ad.OnTTNativeLoadLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.bean.news.ResNewsDetailBean;
import com.nordeno.qiguanredian.net.bean.AdCodeBean;
import com.nordeno.qiguanredian.ui.activity.video.VideoItemDetailActivity;
import com.nordeno.qiguanredian.utils.FormatUtils;
import com.nordeno.qiguanredian.utils.ShareUtilsNew;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.error.AdError;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class VideoHeaderViewBinder extends ItemViewBinder<ResNewsDetailBean, BaseViewHolder> {
    /**
     * Serves as the context for the share calls and for both ad loaders, and is passed in by the
     * owning detail screen.
     */
    private VideoItemDetailActivity mActivity;
    String TAG = "HeaderViewBinder";

    public VideoHeaderViewBinder(VideoItemDetailActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View headerView = inflater.inflate(R.layout.header_video_detail, viewGroup, false);
        return new BaseViewHolder(headerView);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder helper, ResNewsDetailBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_source = helper.getView(R.id.tv_source);
        FrameLayout fl_adTop = helper.getView(R.id.fl_adTop);
        String title, desc, wx_url, pyq_url, thumb_url;

        HomeInfoBean content = item.content;
        // With null content the three text views are not touched, so a recycled header keeps the
        // text from its earlier bind.
        if (content != null) {
            tv_title.setText(content.contentTitle);
            tv_time.setText(FormatUtils.defaultFormatDateToString(content.createTime));
            tv_source.setText(content.userName);
        }

        // A null content leaves title, desc and thumb null; the share fields are captured once per
        // bind for the click handlers.
        title = content != null ? content.contentTitle : null;
        desc = content != null ? content.contentSbTitle : null;
        wx_url = item.pyUrl;
        pyq_url = item.pyqUrl;
        thumb_url = content != null ? content.getThumb() : null;
        // The anonymous listeners capture the locals computed above, and each bind replaces the
        // previous listeners. A click therefore always shares the values of the latest bound item.
        helper.getView(R.id.icon_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtilsNew.share(title, desc, wx_url, thumb_url, Wechat.NAME, mActivity);
            }
        });
        helper.getView(R.id.icon_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtilsNew.share(title, desc, pyq_url, thumb_url, WechatMoments.NAME, mActivity);
            }
        });

        // Only the exact string "1" selects loadTTAd. Any other value, including null, goes to
        // loadHXAd, because ("1").equals(null) is false.
        if (("1").equals(SharedPreferencesUtils.getInstance().getAdType())) {
            loadTTAd(fl_adTop);
        } else {
            loadHXAd(fl_adTop);
        }
    }

    private void loadHXAd(FrameLayout fl_adTop) {
        // The NativeAD gets the activity, the top frame and the numbers 640, 0 and 9, then loads
        // right away. None of the listener callbacks below do anything, so the load's outcome has
        // no effect in this class.
        NativeAD nativeAD = new NativeAD(mActivity, fl_adTop, 640, 0, 9, new NativeADListener() {
            @Override
            public void onSuccess(int adIndex, View adView) {

            }

            @Override
            public void onPreload() {

            }

            @Override
            public void onFailed(int adIndex, AdError error) {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClosed() {

            }
        });
        nativeAD.loadAD();
    }

    private void loadTTAd(FrameLayout fl_adTop) {
        // Only the first configured entry of videoDetailList is used. Its width and height strings
        // are parsed with Integer.parseInt, so "640" and "320" become 640 by 320, and a
        // non-numeric value throws NumberFormatException before any fetch.
        if (AppConfig.TTAD.videoDetailList.size() > 0) {
            AdCodeBean bean = AppConfig.TTAD.videoDetailList.get(0);
            String adCodeId = bean.getAdId();
            int adWidth = Integer.parseInt(bean.getAdWidth());
            int adHeigth = Integer.parseInt(bean.getAdHeight());
            // Asks for one ad with the configured code and size.
            TTADFetcher.fetchTTNativeExpressAd(mActivity, adCodeId, 1, adWidth, adHeigth, new OnTTNativeLoadLoadListener() {
                @Override
                public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Only the first returned ad is used. bind runs before render so the
                    // interaction listener is in place when the render callbacks fire.
                    if (ads != null && ads.size() > 0) {
                        bind(fl_adTop, ads.get(0));
                        ads.get(0).render();
                    }
                }

                @Override
                public void onTTNativeLoadFail() {

                }
            });
        } else {
            // Used when no ad code is configured: a fixed code with a 640 by 320 size, and the
            // same handling of the result.
            TTADFetcher.fetchTTNativeExpressAd(mActivity, "945276209", 1, 640, 320, new OnTTNativeLoadLoadListener() {
                @Override
                public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads != null && ads.size() > 0) {
                        bind(fl_adTop, ads.get(0));
                        ads.get(0).render();
                    }
                }

                @Override
                public void onTTNativeLoadFail() {

                }
            });
        }

    }

    /**
     * Attaches the listener that moves the rendered ad view into the given frame. Only a
     * successful render changes the frame, so clicks, shows and render failures leave it as it
     * was.
     */
    private void bind(FrameLayout fl, TTNativeExpressAd item) {
        item.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing the frame first keeps exactly one ad view in it, even if the header is
                // bound and an ad rendered again.
                fl.removeAllViews();
                fl.addView(view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }
        });
    }

}
