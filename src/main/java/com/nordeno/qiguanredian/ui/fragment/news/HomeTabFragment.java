/*
 * Shows one news channel as a paged list, mixes ad items into each page, and checks the server for
 * a newer app version on each load-more. requestAdapterData starts ad loading from one of two
 * providers, chosen by the stored ad type, and then requests page 1; requestNextAdapterData asks
 * for the next page. Loaded ads pile up in two stacks that AdFeedFilter draws from when a page
 * arrives, and its panic callback starts another ad fetch. The isLoading flag allows one news
 * request at a time. A newer version builds a reusable update dialog whose buttons quit the app,
 * download and install an APK, or open an app store.
 */
package com.nordeno.qiguanredian.ui.fragment.news;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.didi.virtualapk.utils.RunUtil;
import com.nordeno.qiguanredian.AppConfig;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ad.AdFeedFilter;
import com.nordeno.qiguanredian.ad.OnTTNativeLoadLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.net.bean.AdCodeBean;
import com.nordeno.qiguanredian.net.bean.HXNativeADBean;
import com.nordeno.qiguanredian.net.bean.VersionBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.service.BasePageEntity;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.adapter.NewsListAdapter;
import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingRecyclerViewFragment;
import com.nordeno.qiguanredian.utils.DialogUtil;
import com.nordeno.qiguanredian.utils.DownloadUtil;
import com.nordeno.qiguanredian.utils.FileProviderUtils;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.nordeno.qiguanredian.utils.SystemUtils;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * 首页Tab各个频道
 */
public class HomeTabFragment extends BaseLoadingRecyclerViewFragment implements AdFeedFilter.OnAdPanicListener {
    public static final String TAG = "HomeTabFragment";
    /**
     * Keys for the parameters of the news list request.
     */
    public static final String COLUMN_ID = "columnId";
    public static final String PAGE_SIZE = "pageSize";//每页条数
    public static final String PAGE_NUM = "page";//页码
    private TextView mNoUpdate;
    private TextView mYesUpdate;

    private NewsListAdapter mAdapter;
    private HomeTabBean mHomeTabBean;
    /**
     * Last page that loaded successfully; loadMore asks for mPage + 1, so a page that failed is
     * asked for again on the next load-more.
     */
    private int mPage;
    private TextView tvVersionCode;
    NestedScrollView scrollview;
    /**
     * Inflated once by createUpdateDialog and then reused, so its message lines come from the
     * first VersionBean that triggered it.
     */
    View updateDialog;
    /**
     * Created on the first newer-version response; later responses only show it again and keep the
     * first listeners.
     */
    private Dialog dialog;

    private String columnId;
    private VersionBean mVersionBean;

    /**
     * The bean is set on the instance instead of in arguments; when it is null, sendReq falls back
     * to the column id saved in preferences.
     */
    public static HomeTabFragment newInstance(HomeTabBean homeTabBean) {
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.mHomeTabBean = homeTabBean;
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read once per view setup: "1" selects TT ads and "3" selects HX ads when sendReq filters
        // a page, while requestAdapterData loads HX ads for any value other than "1".
        adCodeType = SharedPreferencesUtils.getInstance().getAdType();
        // Filled by the ad load callbacks and drained by AdFeedFilter when a page arrives.
        mTTNativeExpressAdStack = new Stack<>();
        hxNativeADBeanStack = new Stack<>();
    }

    /**
     * Set by sendReq and cleared in both onSuccess and onFail; a call made while a request is in
     * flight is dropped, not queued, so a refresh during a load-more does nothing.
     */
    private boolean isLoading;

    private void sendReq(final int page) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (mHomeTabBean != null) {
            columnId = mHomeTabBean.getColumnId();
            // The saved id is overwritten only when one already exists and differs; if nothing has
            // been saved yet, this path saves nothing.
            String savedColumnId = SharedPreferencesUtils.getInstance().getColumId("COLUMID");
            if (savedColumnId != null) {
                if (!columnId.equals(savedColumnId)) {
                    SharedPreferencesUtils.getInstance().saveColumId(columnId);
                }
            }
        } else {
            // No channel bean, so the last saved channel id is reused; it may be null if none was
            // ever stored.
            columnId = SharedPreferencesUtils.getInstance().getColumId("COLUMID");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(COLUMN_ID, columnId);
        params.put(PAGE_NUM, page);
        HttpHelper.getInstance().get().create(NewsRepository.class)
                .getNewsList(params)
                .compose(RxSchedulers.<BasePageEntity<HomeInfoBean>>io_main())
                .compose(this.<BasePageEntity<HomeInfoBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new HttpListener<BasePageEntity<HomeInfoBean>>() {
                    @Override
                    protected void onSuccess(BasePageEntity<HomeInfoBean> basePageEntity) {
                        // The page number moves forward only on success; for example, if page 3
                        // fails, mPage stays 2 and the next load-more asks for 3 again.
                        mPage = page;
                        isLoading = false;
                        refreshComplete();
                        loadMoreComplete();
                        List<HomeInfoBean> entityList = basePageEntity.getResults();
                        // An empty result on a later page leaves the list as it is; only an empty
                        // page 1 switches to the empty view.
                        if (entityList != null && entityList.size() > 0) {
                            if ("1".equals(adCodeType)) {
                                // Passes this fragment as the OnAdPanicListener, so the filter can
                                // call onTTAdPanic to refill the stacks it draws from.
                                entityList = AdFeedFilter.filterAd(entityList, mTTNativeExpressAdStack, HomeTabFragment.this);
                            } else if ("3".equals(adCodeType)) {
                                entityList = AdFeedFilter.filterAdHX(entityList, hxNativeADBeanStack, HomeTabFragment.this);
                            }
                            // Page 1 replaces the list, as on a refresh; every later page is
                            // appended.
                            if (page == 1) {
                                mAdapter.setData(entityList);
                            } else {
                                mAdapter.addData(entityList);
                            }
                            showSuccess();
                        } else {
                            if (page == 1) {
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String code, String message) {
                        super.onFail(code, message);
                        isLoading = false;
                        refreshComplete();
                        loadMoreComplete();
                        // A failed request shows the empty view only when nothing is displayed
                        // yet, so earlier pages stay visible.
                        if (mAdapter.isEmpty()) {
                            showEmpty();
                        }
                    }
                });
    }

    private String adCodeType;
    private Stack<TTNativeExpressAd> mTTNativeExpressAdStack;
    private Stack<HXNativeADBean> hxNativeADBeanStack;

    public void loadMore() {
        sendReq(mPage + 1);
        // Each load-more also sends a version check, so the update dialog can reappear while
        // scrolling.
        checkVersion();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Created lazily and shared with sendReq, which uses mAdapter directly, so this must have
        // run before the first response arrives.
        if (mAdapter == null) {
            mAdapter = new NewsListAdapter(getBaseActivity());
        }
        return mAdapter;
    }

    @Override
    public void requestAdapterData(boolean isRefresh) {
        // Ad loading runs alongside the page request; ads that arrive after a page has been
        // filtered only reach later pages.
        if ("1".equals(adCodeType)) {
            fetchTTAD();
        } else {
            loadHXAd();
        }
        if (isRefresh) {
            // On refresh, the page-1 request is posted 500 ms later on a Handler tied to the
            // calling thread's Looper; a first load asks at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendReq(1);
                }
            }, 500);
        } else {
            sendReq(1);
        }
    }

    @Override
    public void requestNextAdapterData() {
        loadMore();
    }

    private void loadHXAd() {
        // Starts five separate native ad loads; each success pushes one wrapped view of type 3
        // onto hxNativeADBeanStack, and a failure adds nothing.
        for (int i = 0; i < 5; i++) {
            NativeAD nativeAD = new NativeAD(getBaseActivity(), null, 640, 0, 3, new NativeADListener() {
                @Override
                public void onSuccess(int adIndex, View view) {
                    Log.i("infos", "NativeAD=" + adIndex + ",view==" + view);
                    // 加载成功的回调
                    HXNativeADBean hxNativeADBean = new HXNativeADBean();
                    hxNativeADBean.setType(3);
                    hxNativeADBean.setAdView(view);
                    hxNativeADBeanStack.add(hxNativeADBean);
                }

                @Override
                public void onFailed(int adIndex, AdError adError) {
                    // 加载失败的回调
                }

                @Override
                public void onADClicked() {
                    // 广告被点击的回调
                }

                @Override
                public void onPreload() {
                    // 广告可点击的回调
                }

                @Override
                public void onADPresent() {
                    // 广告曝光的回调
                }

                @Override
                public void onADClosed() {
                    // 广告关闭的回调
                }
            }, false);
            nativeAD.loadAD();
        }
    }

    private void fetchTTAD() {
        // With configured ad codes, each code is requested with its own width and height; with
        // none, the two fixed codes below are requested with fixed sizes.
        if (AppConfig.TTAD.newsList.size() > 0) {
            for (int i = 0; i < AppConfig.TTAD.newsList.size(); i++) {
                AdCodeBean adCodeBean = AppConfig.TTAD.newsList.get(i);
                String adCodeStr = adCodeBean.getAdId();
                // A width or height that isn't numeric throws NumberFormatException here and stops
                // the remaining requests.
                int adWidth = Integer.parseInt(adCodeBean.getAdWidth());
                int adHeight = Integer.parseInt(adCodeBean.getAdHeight());
                TTADFetcher.fetchTTNativeExpressAd(getContext(), adCodeStr, 3, adWidth, adHeight, new OnTTNativeLoadLoadListener() {
                    @Override
                    public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        mTTNativeExpressAdStack.addAll(ads);
                    }

                    @Override
                    public void onTTNativeLoadFail() {

                    }
                });
            }
        } else {
            // Every success from any request adds to the same stack, so one fetch can add ads from
            // several codes.
            TTADFetcher.fetchTTNativeExpressAd(getContext(), "YOUR_TT_NEWS_LIST_AD_ID", 2, 375, 126, new OnTTNativeLoadLoadListener() {
                @Override
                public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    mTTNativeExpressAdStack.addAll(ads);
                }

                @Override
                public void onTTNativeLoadFail() {

                }
            });

            TTADFetcher.fetchTTNativeExpressAd(getContext(), "YOUR_TT_NEWS_LIST_AD_ID_2", 3, 375, 168, new OnTTNativeLoadLoadListener() {
                @Override
                public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    mTTNativeExpressAdStack.addAll(ads);
                }

                @Override
                public void onTTNativeLoadFail() {

                }
            });
        }
    }

    @Override
    public void onTTAdPanic() {
        // Refills whichever stack matches adCodeType, using the same choice as requestAdapterData.
        if ("1".equals(adCodeType)) {
            fetchTTAD();
        } else {
            loadHXAd();
        }
    }

    //版本更新的dialog
    private void checkVersion() {
        // bindToLifecycle ties this subscription to the fragment lifecycle, so the dialog is not
        // built after teardown.
        HttpHelper.getInstance().get().create(LoginRepository.class).checkUpVersion().compose(RxSchedulers.<VersionBean>io_main())
                .compose(this.<VersionBean>bindToLifecycle())
                .subscribe(new HttpListener<VersionBean>() {
                    @Override
                    protected void onSuccess(VersionBean versionBean) {
                        mVersionBean = versionBean;
                        // Compares the server version with the installed version code parsed from
                        // a string; for example, server 12 against installed "11" shows the
                        // dialog, while 11 or lower does nothing.
                        if (versionBean.getVersion() > Integer.parseInt(SystemUtils.getVersionCode(mContext))) {
                            // Called before the dialog check, so mNoUpdate, mYesUpdate and
                            // tvVersionCode are set before the listeners and label below use them.
                            View view = createUpdateDialog(R.layout.update_dialog);
                            if (dialog != null) {
                                dialog.show();
                            } else {
                                dialog = DialogUtil.createMsgDialog(mContext, view, R.style.dialog, 0);
                                dialog.setCanceledOnTouchOutside(false);
                                // Consumes the back key, and outside touches are off, so only the
                                // two buttons can close this dialog.
                                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                mNoUpdate.setText("退出");
                                mNoUpdate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Ends the whole process instead of just closing the
                                        // dialog.
                                        System.exit(0);
                                    }
                                });
                                // Type 1 downloads and installs the APK inside the app; any other
                                // type opens the store page.
                                if (mVersionBean.getType() == 1) {
                                    mYesUpdate.setText("强制更新");
                                    mYesUpdate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // versionBean here is the one from the response that
                                            // first created the dialog, because later responses
                                            // reuse these listeners.
                                            String url = versionBean.getUrl();
                                            download(url);

                                        }
                                    });
                                } else {
                                    mYesUpdate.setText("更新");
                                    mYesUpdate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            goToMarket();
                                        }
                                    });
                                }

                            }
                            // The version label is refreshed on every newer-version response,
                            // including ones that only reshow the existing dialog.
                            String versionCode = "V" + "  " + versionBean.getVersion();
                            tvVersionCode.setText(versionCode);
                        }
                    }

                    @Override
                    protected void onFail(String code, final String msg) {
                        super.onFail(code, msg);
                    }
                });

    }

    /**
     * Needs mVersionBean set first; on first use it splits the message on "//" into one TextView
     * per part, so "a//b" gives two lines, each with a 50 px top margin.
     */
    public View createUpdateDialog(int layoutId) {
        String msg = mVersionBean.getMsg();
        if (updateDialog == null) {
            updateDialog = LayoutInflater.from(mContext).inflate(layoutId, null);
            LinearLayout line_update = (LinearLayout) updateDialog.findViewById(R.id.line_update);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            line_update.setOrientation(LinearLayout.VERTICAL);
            params.setMargins(0, 50, 0, 0);
            String[] split = msg.split("//");
            for (int i = 0; i < split.length; i++) {
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(params);
                textView.setSingleLine(false);
                line_update.addView(textView);
                textView.setText(split[i]);
            }
            mNoUpdate = (TextView) updateDialog.findViewById(R.id.no_update);
            mYesUpdate = (TextView) updateDialog.findViewById(R.id.yes_update);
            tvVersionCode = (TextView) updateDialog.findViewById(R.id.tv_version_code);
            scrollview = (NestedScrollView) updateDialog.findViewById(R.id.scrollview);
            // Starts the message list scrolled to the top.
            scrollview.smoothScrollTo(0, 0);
        }
        return updateDialog;
    }

    //下载最新版的APP，更新
    private void download(String url) {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        // The back key is consumed while downloading, so the progress dialog closes only from the
        // callbacks below.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        progressDialog.setCancelable(true);
        progressDialog.setTitle("正在下载中");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        String path = "/download/";
        String fileName = "启观热点.apk";
        DownloadUtil.get().download(mContext, url, path, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // The callbacks post to the UI thread because they show toasts, dismiss the dialog
                // and start an activity.
                RunUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        String state = Environment.getExternalStorageState();//获取是否安装了SD卡
                        // Without mounted external storage, the dialog closes but no install
                        // starts.
                        if (!state.equals(Environment.MEDIA_MOUNTED)) { //如果未安装则返回
                            return;
                        }


                        // This path must name the file DownloadUtil wrote, or the installer has
                        // nothing to open.
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/download/" + path + fileName);
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // FileProviderUtils sets the data URI and APK MIME type; after launch
                            // the host activity finishes, and if launching throws, the error is
                            // only logged and the activity stays.
                            FileProviderUtils.setIntentDataAndType(mContext, intent, "application/vnd.android.package-archive", file, false);
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {
                            Log.w("info", "无打开方式");
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onDownloading(int progress) {
                // Progress values follow the 0–100 range set by setMax.
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                RunUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                    }
                });
            }
        });
    }

    private void goToMarket() {
        // Tries a market: link first, then the web store page, and shows a toast only when neither
        // intent resolves to an activity.
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (goToMarket.resolveActivity(mContext.getPackageManager()) != null) {
            startActivity(goToMarket);
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
            goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            if (goToMarket.resolveActivity(mContext.getPackageManager()) != null) {
                startActivity(goToMarket);
            } else {
                Toast.makeText(mContext, "天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
