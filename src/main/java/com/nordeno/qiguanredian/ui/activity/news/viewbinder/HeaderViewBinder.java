/*
 * Fills the news detail header: title, time and source, an activity-owned WebView showing the
 * article HTML, WeChat and Moments share buttons, and a top advert. The WebView is passed in by
 * the constructor and attached to the header's container only while it has no parent. mContentHtml
 * holds the article HTML and also marks that the header has been filled, which stops later binds
 * from rebuilding it. The advert source comes from the stored ad type: "1" uses the TT express ad
 * fetch, any other value the NativeAD loader. getUrlContent turns the stored HTML into a
 * show_content javascript string.
 */
package com.nordeno.qiguanredian.ui.activity.news.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.AppConfig;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ad.OnTTNativeLoadLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.bean.news.ResNewsDetailBean;
import com.nordeno.qiguanredian.net.bean.AdCodeBean;
import com.nordeno.qiguanredian.ui.activity.news.NewsDetailActivity;
import com.nordeno.qiguanredian.utils.FormatUtils;
import com.nordeno.qiguanredian.utils.ShareUtilsNew;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.error.AdError;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HeaderViewBinder extends ItemViewBinder<ResNewsDetailBean, BaseViewHolder> {

    /**
     * Owned by the activity; this binder only places it into the header container and loads HTML
     * into it.
     */
    private WebView mWebView;
    /**
     * Empty until a bind finds non-null content, then holds the article HTML that both the bind
     * guard and getUrlContent read.
     */
    private String mContentHtml;
    private NewsDetailActivity mActivity;
    private boolean hasExpandNews;

    String TAG = "HeaderViewBinder";

    public HeaderViewBinder(NewsDetailActivity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root =
                inflater.inflate(R.layout.header_news_detail, parent, false);
        return new BaseViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, ResNewsDetailBean resData) {
        // Once mContentHtml is set, later binds return at once, so the header is filled, and its
        // advert requested, only on the first bind.
        if (!TextUtils.isEmpty(mContentHtml)) {
            return;
        }
        final TextView tv_title = holder.getView(R.id.tv_title);
        final TextView tv_time = holder.getView(R.id.tv_time);
        final TextView tv_source = holder.getView(R.id.tv_source);
        final FrameLayout fl_ad = holder.getView(R.id.fl_adTop);

        final ImageView iv_loadall = holder.getView(R.id.iv_loadall);
        iv_loadall.setVisibility(View.GONE);

        // Set on every bind that gets past the guard, so isHasExpandNews returns true after the
        // first full bind.
        hasExpandNews = true;
        iv_loadall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        final FrameLayout webContainer = holder.getView(R.id.web_container);
        // Adding a view that already has a parent throws IllegalStateException, so a WebView
        // already attached is left where it is.
        if (mWebView.getParent() == null) {
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            webContainer.addView(mWebView, lp);
        }


        // With no content the header text, share buttons and mContentHtml stay unset, so the next
        // bind runs this method again and requests another advert.
        if (resData.content != null) {
            final String title = resData.content.contentTitle;
            final String desc = resData.content.contentSbTitle;
            final String wx_url = resData.pyUrl;
            final String pyq_url = resData.pyqUrl;
            final String thumb_url = resData.content.getThumb();
            tv_time.setText(FormatUtils.defaultFormatDateToString(resData.content.createTime));
            tv_title.setText(title);
            tv_source.setText(resData.content.userName);
            // If contentText is null or empty the guard at the top never trips, and each bind
            // repeats this work.
            mContentHtml = resData.content.contentText;

            // The returned string is not used here; the WebView loads the raw HTML in mContentHtml.
            getUrlContent(true);
            // A null base URL means relative links in the HTML have no base to resolve against.
            mWebView.loadDataWithBaseURL(null, mContentHtml, "text/html", "utf-8", null);
            // The share listeners capture the title, description, URLs and thumbnail as finals, so
            // a click shares the values from this bind.
            holder.getView(R.id.icon_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtilsNew.share(title, desc, wx_url, thumb_url, Wechat.NAME, mActivity);
                }
            });

            holder.getView(R.id.icon_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtilsNew.share(title, desc, pyq_url, thumb_url, WechatMoments.NAME, mActivity);
                }
            });
        }

        //加载广告
        String tempAdType = SharedPreferencesUtils.getInstance().getAdType();
        // "1".equals tolerates a null ad type, which falls to the NativeAD branch.
        if ("1".equals(tempAdType)) {
            //优先加载头条广告
            loadTTAd(fl_ad);
        } else {
            loadHXAd(fl_ad);
        }
    }


    /**
     * 将内容包装成 show_content 的 javascript 调用，
     * 非首次时只截取到第一个 "/div>" 之后
     *
     * @param isFirst
     * @return
     */
    public String getUrlContent(boolean isFirst) {
        // Works on a copy of mContentHtml; the field itself is not changed.
        String content = mContentHtml;
        // Plain text substitution that also changes any word containing "figure" or "h1", not only
        // tags. mContentHtml must be non-null here or the call throws.
        content = content.replace("figure", "div");
        content = content.replace("h1", "h2");
        if (isFirst) {
            content = "javascript:show_content('" + content + "')";
        } else {
            int startIndex = 0;
            // "/div>" is five characters, so the +6 keeps one character past the tag: for
            // "<div>a</div>x<p>" indexOf gives 7, endIndex 13, and the result is "<div>a</div>x".
            // If the tag is absent, indexOf gives -1 and endIndex is 5.
            int endIndex = content.indexOf("/div>") + 6;
            // When the tag ends the string there is no character after it: "<div>a</div>" has
            // length 12 against endIndex 13, so the whole content is wrapped without cutting.
            if (content.length() < endIndex) {
                content = "javascript:show_content('" + content + "')";
            } else {
                content = content.substring(startIndex, endIndex);
                content = "javascript:show_content('" + content + "')";
            }
        }
        return content;
    }

    public boolean isHasExpandNews() {
        return hasExpandNews;
    }

    private void loadHXAd(FrameLayout fl_adTop) {
        // The container is passed to the NativeAD constructor; every listener callback is empty,
        // so success or failure changes nothing in this class.
        NativeAD nativeAD = new NativeAD(mActivity, fl_adTop, 640, 0, 9, new NativeADListener() {
            @Override
            public void onPreload() {

            }

            @Override
            public void onSuccess(int adIndex, View view) {

            }

            @Override
            public void onFailed(int adIndex, AdError adError) {

            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADClosed() {

            }
        });
        nativeAD.loadAD();
    }


    private void loadTTAd(final FrameLayout fl_adTop) {
        // Uses only the first configured ad code; its width and height go through
        // Integer.parseInt, which throws NumberFormatException on non-numeric text.
        if (AppConfig.TTAD.videoDetailList.size() > 0) {
            AdCodeBean adCodeBean = AppConfig.TTAD.videoDetailList.get(0);
            String adId = adCodeBean.getAdId();
            int width = Integer.parseInt(adCodeBean.getAdWidth());
            int height = Integer.parseInt(adCodeBean.getAdHeight());
            TTADFetcher.fetchTTNativeExpressAd(mActivity, adId, 1, width, height, new OnTTNativeLoadLoadListener() {
                @Override
                public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Only the first returned ad is used; bind() runs before render() so the
                    // render listener is in place before a result can arrive.
                    if (ads != null && ads.size() > 0) {
                        TTNativeExpressAd expressAd = ads.get(0);
                        bind(fl_adTop, expressAd);
                        expressAd.render();
                    }
                }

                @Override
                public void onTTNativeLoadFail() {
                }
            });

        } else {
            // With no configured codes the request falls back to a fixed slot id and a 640 by 320
            // size.
            TTADFetcher.fetchTTNativeExpressAd(mActivity, "YOUR_AD_SLOT_ID", 1, 640, 320, new OnTTNativeLoadLoadListener() {
                @Override
                public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads != null && ads.size() > 0) {
                        TTNativeExpressAd expressAd = ads.get(0);
                        bind(fl_adTop, expressAd);
                        expressAd.render();
                    }
                }

                @Override
                public void onTTNativeLoadFail() {
                }
            });
        }

    }

    /**
     * Only a successful render touches the container: it clears whatever is in it and adds the ad
     * view, so a render failure leaves it as it was.
     */
    private void bind(final FrameLayout fl, TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                fl.removeAllViews();
                fl.addView(view);
            }
        });
    }
}
