/*
 * Loads one column's video feed page by page into a MultiTypeAdapter and mixes in native ads from
 * one of two ad sources. On each first-page request, requestAdapterData fills the stack that
 * adCodeType selects and then calls sendReq. AdFeedFilter merges stacked ads into each returned
 * page and takes this fragment as its listener, whose onTTAdPanic fetches more of the same kind.
 * An isLoading flag allows only one page request at a time, and mPage holds the last page that
 * loaded, so loadMore asks for the one after it.
 */
package com.nordeno.qiguanredian.ui.fragment.video;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nordeno.qiguanredian.AppConfig;
import com.nordeno.qiguanredian.ad.AdFeedFilter;
import com.nordeno.qiguanredian.ad.OnTTNativeLoadLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.net.bean.AdCodeBean;
import com.nordeno.qiguanredian.net.bean.HXNativeADBean;
import com.nordeno.qiguanredian.net.repository.VideoRepository;
import com.nordeno.qiguanredian.net.service.BasePageEntity;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.HXADViewBinder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsTextHolder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.TTADExpressViewBinder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.VideoItemViewBinder;
import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingRecyclerViewFragment;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class VideoTabFragment extends BaseLoadingRecyclerViewFragment implements AdFeedFilter.OnAdPanicListener {
    public static final String TAG = "VideoTabFragment";
    public static final String COLUMN_ID = "columnId";
    public static final String PAGE_NUM = "page";
    public static final String PAGE_SIZE = "pageSize";
    /**
     * 联盟
     */
    private Stack<TTNativeExpressAd> mTTNativeExpressAdStack;
    /**
     * 合信
     */
    private Stack<HXNativeADBean> hxNativeADBeanStack;
    /**
     * Updated only on success, so a failed page is asked for again on the next loadMore.
     */
    private int mPage;
    private MultiTypeAdapter mAdapter;
    /**
     * This list is shared with mAdapter and created in getAdapter, so responses need getAdapter to
     * have run.
     */
    private Items mItems;
    /**
     * "1" selects the TTNativeExpressAd path everywhere, while sendReq merges NativeAD ads only
     * for "3".
     */
    private String adCodeType;

    /**
     * The column id goes into the arguments, so a fragment that the system recreates still loads
     * its column.
     */
    public static VideoTabFragment newInstance(HomeTabBean homeTabBean) {
        VideoTabFragment fragment = new VideoTabFragment();
        Bundle args = new Bundle();
        args.putString(COLUMN_ID, homeTabBean.getColumnId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        adCodeType = SharedPreferencesUtils.getInstance().getAdType();
        mTTNativeExpressAdStack = new Stack<>();
        hxNativeADBeanStack = new Stack<>();
    }

    /**
     * Set when a request starts and cleared in both onSuccess and onFail, so overlapping refresh
     * and load-more calls are dropped rather than queued.
     */
    private boolean isLoading;

    private void sendReq(int page) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        HashMap<String, Object> map = new HashMap<>();
        // This relies on the arguments set in newInstance.
        map.put(COLUMN_ID, getArguments().getString(COLUMN_ID));
        map.put(PAGE_NUM, page);
        HttpHelper.getInstance().get().create(VideoRepository.class)
                .getVideoList(map)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new HttpListener<BasePageEntity<HomeInfoBean>>() {
                    @Override
                    protected void onSuccess(BasePageEntity<HomeInfoBean> data) {
                        mPage = page;
                        isLoading=false;
                        // One callback serves both refresh and load-more, so both indicators are
                        // stopped.
                        refreshComplete();
                        loadMoreComplete();
                        List list = data.getResults();
                        // An empty or null page 1 shows the empty state, while an empty later page
                        // leaves the current list untouched.
                        if (list != null&&list.size()>0) {
                            if ("1".equals(adCodeType)) {
                             // The page is replaced by AdFeedFilter's result, which is built from
                             // the matching ad stack.
                             list=AdFeedFilter.filterAd(list,mTTNativeExpressAdStack,VideoTabFragment.this);
                            }else if ("3".equals(adCodeType)){
                                list=AdFeedFilter.filterAdHX(list,hxNativeADBeanStack,VideoTabFragment.this);
                            }
                            // Page 1 replaces the existing items, so a refresh does not append
                            // duplicates.
                            if (page == 1 ) {
                                mItems.clear();
                            }
                            mItems.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            showSuccess();
                        } else if (page == 1) {
                            showEmpty();
                        }
                    }

                    @Override
                    protected void onFail(String code, String message) {
                        super.onFail(code, message);
                        isLoading=false;
                        refreshComplete();
                        loadMoreComplete();
                        // On failure the loaded items stay on screen, and the empty state appears
                        // only if nothing was loaded.
                        if (mItems.isEmpty()) {
                            showEmpty();
                        }
                    }
                });

    }

    public void loadMore() {
        // Example: after page 2 loads, mPage is 2 and this asks for page 3; if page 3 fails, mPage
        // stays 2 and the next call asks for page 3 again.
        sendReq(mPage + 1);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Items and adapter are created together on the first call.
        if (mAdapter == null) {
            mItems = new Items();
            mAdapter = new MultiTypeAdapter(mItems);
            mAdapter.register(HomeInfoBean.class)
                    .to(new NewsTextHolder(), new VideoItemViewBinder())
                    .withClassLinker((position, item) -> {
                        if (item.isVideo()) {
                            return VideoItemViewBinder.class;
                        }
                        return NewsTextHolder.class;
                    });
            // Ad objects get their own binders, so AdFeedFilter can place them straight into the
            // item list.
            mAdapter.register(TTNativeExpressAd.class, new TTADExpressViewBinder());
            mAdapter.register(HXNativeADBean.class, new HXADViewBinder(getBaseActivity()));
        }
        return mAdapter;
    }


    @Override
    public void requestAdapterData(boolean isRefresh) {
        // Any value other than "1", including null, loads NativeAD ads here.
        if ("1".equals(adCodeType)) {
            fetchTTAD();
        }else {
            loadHXAd();
        }
        // On refresh the page-1 request runs 500 ms after the ad fetches have started, and
        // otherwise it goes out at once.
        if (isRefresh) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendReq(1);
                }
            },500);
        }else {
            sendReq(1);
        }

    }

    @Override
    public void requestNextAdapterData() {
        loadMore();
    }


    private void loadHXAd() {
        // Each of the five requests that succeeds pushes one bean with type 1 and the returned
        // view onto hxNativeADBeanStack, and failures add nothing.
        for (int i = 0; i < 5; i++) {
            NativeAD ad = new NativeAD(getBaseActivity(), null, 640, 0, 1, new NativeADListener() {
                @Override
                public void onPreload() {

                }

                @Override
                public void onSuccess(int adIndex, View view) {
                    Log.i("infos","NativeAD="+adIndex+",view=="+view);
                    HXNativeADBean hxNativeADBean=new HXNativeADBean();
                    hxNativeADBean.setType(1);
                    hxNativeADBean.setAdView(view);
                    hxNativeADBeanStack.add(hxNativeADBean);
                }

                @Override
                public void onFailed(int adIndex, AdError adError) {

                }

                @Override
                public void onADPresent() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADClicked() {

                }
            }, false);
            ad.loadAD();
        }

    }


    /**
     * 加载广告列表
     */
    private void fetchTTAD() {
        // With configured slots, there is one fetch per entry, using its id and size, and
        // otherwise two built-in slots with fixed sizes.
        if (AppConfig.TTAD.videoList.size() > 0) {
            for (int i = 0; i < AppConfig.TTAD.videoList.size(); i++) {
                AdCodeBean adCodeBean = AppConfig.TTAD.videoList.get(i);
                String adId = adCodeBean.getAdId();
                // Integer.parseInt throws NumberFormatException if a configured size is null or
                // not a whole number.
                int adWidth = Integer.parseInt(adCodeBean.getAdWidth());
                int adHeight = Integer.parseInt(adCodeBean.getAdHeight());
                TTADFetcher.fetchTTNativeExpressAd(getContext(), adId, 3, adWidth, adHeight, new OnTTNativeLoadLoadListener() {
                    @Override
                    public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
                        // Loaded ads build up on the stack until AdFeedFilter takes them.
                        mTTNativeExpressAdStack.addAll(ttNativeExpressAdList);
                    }

                    @Override
                    public void onTTNativeLoadFail() {

                    }
                });
            }
        } else {
            TTADFetcher.fetchTTNativeExpressAd(getContext(), "YOUR_AD_SLOT_ID_1", 2, 375, 126, new OnTTNativeLoadLoadListener() {
                @Override
                public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
                    mTTNativeExpressAdStack.addAll(ttNativeExpressAdList);
                }

                @Override
                public void onTTNativeLoadFail() {

                }
            });
            TTADFetcher.fetchTTNativeExpressAd(getContext(), "YOUR_AD_SLOT_ID_2", 3, 375, 168, new OnTTNativeLoadLoadListener() {
                @Override
                public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
                    mTTNativeExpressAdStack.addAll(ttNativeExpressAdList);
                }

                @Override
                public void onTTNativeLoadFail() {

                }
            });
        }
    }

    @Override
    public void onTTAdPanic() {
        if ("1".equals(adCodeType)) {
            fetchTTAD();
        } else {
            loadHXAd();
        }
    }
}
